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

import okhttp3.ad;
import okhttp3.y;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.c.c;
import rx.c.p;
import rx.l;
import rx.schedulers.Schedulers;

/**
 * 下载Api
 * 采用带进度监听的Retrofit下载Apk
 */
public class DownloadApi {
    private static final String TAG = "DownloadAPI";
    private static final int TIMEOUT_SECONDS = 15;

    public Retrofit retrofit;

    public DownloadApi(String baseUrl, ProgressListener listener) {
        ProgressInterceptor interceptor = new ProgressInterceptor(listener);
        y client = new y.a_2()
            .a(interceptor)
            .c(true)
            .a(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .c();

        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public void downloadApk(@NonNull String path, final File file, l<InputStream> subscriber) {
        Log.d(TAG, "downloadAPK: " + path);
        DownloadService downloadService = retrofit.create(DownloadService.class);
        downloadService.downloadFile(path)
                .d(Schedulers.io())
                .g(Schedulers.io())
                .q(new p<ad, InputStream>() {
                       @Override
                       public InputStream a(ad responseBody) {
                           return responseBody.byteStream();
                       }
                   }
                 )
                .a(Schedulers.io())
                .c(new c<InputStream>() {
                    @Override
                    public void call(InputStream in) {
                        try {
                            StreamUtils.writeStream(in, file);
                        } catch (IOException e) {
                            com.google.a.a.a.a.a.a_2.b(e);
                            throw new CustomizeException(e.getMessage(), e);
                        }
                    }
                })
                .a(rx.a.b.a_2.a())
                .b(subscriber);
    }


}
