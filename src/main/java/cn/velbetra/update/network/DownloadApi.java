/*
 * Builds a Retrofit client whose OkHttp stack reports body read progress to a listener, then
 * streams a file download to disk on an IO thread and hands the result to a subscriber on the main
 * thread. The constructor fixes the base URL and the listener; each downloadApk call creates a
 * DownloadService from the shared Retrofit instance.
 */
package cn.velbetra.update.network;

import android.support.annotation.NonNull;
import android.util.Log;

import cn.velbetra.land.event.StreamUtils;
import cn.velbetra.update.network.exception.CustomizeException;
import cn.velbetra.update.network.progress.ProgressInterceptor;
import cn.velbetra.update.network.progress.ProgressListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 下载Api
 * 采用带进度监听的Retrofit下载Apk
 */
public class DownloadApi {
    private static final String TAG = "DownloadAPI";
    /**
     * Only the connect timeout uses this value; read and write timeouts keep OkHttp's defaults.
     */
    private static final int TIMEOUT_SECONDS = 15;

    public Retrofit retrofit;

    public DownloadApi(String baseUrl, ProgressListener listener) {
        // Every response through this client is wrapped for progress, so the listener fires while
        // writeStream reads the body.
        ProgressInterceptor interceptor = new ProgressInterceptor(listener);
        OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(interceptor)
            .retryOnConnectionFailure(true)
            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .build();

        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public void downloadApk(@NonNull String path, final File file, Subscriber<InputStream> subscriber) {
        Log.d(TAG, "downloadAPK: " + path);
        DownloadService downloadService = retrofit.create(DownloadService.class);
        downloadService.downloadFile(path)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new Func1<ResponseBody, InputStream>() {
                       @Override
                       public InputStream call(ResponseBody responseBody) {
                           return responseBody.byteStream();
                       }
                   }
                 )
                .observeOn(Schedulers.io())
                .doOnNext(new Action1<InputStream>() {
                    @Override
                    public void call(InputStream in) {
                        try {
                            StreamUtils.writeStream(in, file);
                        } catch (IOException e) {
                            e.printStackTrace();
                            // Rethrown unchecked so RxJava routes the IO failure to the
                            // subscriber's onError instead of onNext.
                            throw new CustomizeException(e.getMessage(), e);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


}
