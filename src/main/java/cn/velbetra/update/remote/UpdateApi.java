/*
 * Lazily built singleton wrapping a Retrofit client that posts the installed version code to the
 * update-check endpoint and turns the JSON reply into an UpdateInfo Observable. getInstance
 * creates the client once, and getService hands out the Retrofit proxy for callers to subscribe
 * to.
 */
package cn.velbetra.update.remote;

import cn.velbetra.land.model.db.table.UpdateInfo;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public class UpdateApi {

    /**
     * Same rule as UpdateConstants: the app.server property, else the built-in host; Retrofit
     * requires this base to end with a slash.
     */
    public static final String BASE_URL = System.getProperty("app.server", "http://app-server.example/");

    private static UpdateApi instance;
    private UpdateService service;

    private UpdateApi() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(okHttpClient)
                .build();
        service = retrofit.create(UpdateService.class);
    }

    public static UpdateApi getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both passed the first
            // check from each building a client.
            synchronized (UpdateApi.class) {
                if (instance == null)
                    instance = new UpdateApi();
            }
        }
        return instance;
    }

    public UpdateService getService() {
        return service;
    }

    @SuppressWarnings("unused")
    public interface UpdateService {
        /**
         * versionCode travels as a URL query parameter even though the request is a POST.
         */
        @POST("mobileapp/index/check_update_land")
        Observable<UpdateInfo> checkUpdate(@Query("versionCode") int versionCode);
    }
}
