/*
 * Builds, once per process, the Retrofit service proxies the app uses to reach its HTTP back ends.
 * getInstance creates the single instance lazily. The constructor assembles one OkHttpClient with
 * a logging interceptor, a TLS socket factory and a disk cache, then binds two Retrofit instances
 * to it: one on the main API URL yielding LandApi and ApiService, and one on the file API URL
 * yielding HsxService. Callers then read the proxies through the getters.
 */
package cn.velbetra.land.api;

import cn.velbetra.land.api.endpoints.ApiService;
import cn.velbetra.land.api.endpoints.HsxService;
import cn.velbetra.land.api.endpoints.LandApi;
import cn.velbetra.land.api.interceptor.LoggingInterceptor;
import cn.velbetra.land.app.HsxApp;

import java.io.File;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求客户端
 */
public class ApiClient {
    /**
     * Both roots are read from HsxApi once, when the class initialises, so later changes there are
     * not seen.
     */
    public static final String MAIN_BASE_URL = HsxApi.getApiUrl();
    public static final String SECONDARY_BASE_URL = HsxApi.getFileApiUrl();

    private LandApi mainService;
    private ApiService authService;
    private HsxService secondaryService;
    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built client.
     */
    private static volatile ApiClient instance;


    private ApiClient() {

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        //添加缓存

        File cacheFile = new File(HsxApp.getInstance().getCacheDir(), "landNetCache");
        // 1024 * 1024 * 100 = 104,857,600 bytes, a 100 MiB cap on cached responses.
        okhttp3.Cache cache = new okhttp3.Cache(cacheFile, 1024 * 1024 * 100);
        // One client is shared by both Retrofit instances, so the interceptor, socket factory and
        // cache apply to every service.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new LoggingInterceptor())
                .sslSocketFactory(createSocketFactory())
                .cache(cache)
                .build();

        Retrofit mainRetrofit = new Retrofit.Builder()
                .baseUrl(MAIN_BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(okHttpClient)
                .build();
        // LandApi and ApiService share the main base URL and differ only in the interface they
        // expose.
        mainService = mainRetrofit.create(LandApi.class);
        authService = mainRetrofit.create(ApiService.class);

        Retrofit secondaryRetrofit = new Retrofit.Builder()
                .baseUrl(SECONDARY_BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(okHttpClient)
                .build();
        secondaryService = secondaryRetrofit.create(HsxService.class);
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * building a client.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    public LandApi getMainService() {
        return mainService;
    }

    public HsxService getSecondaryService() {
        return secondaryService;
    }

    public ApiService getService() {
        return authService;
    }

    public static SSLSocketFactory createSocketFactory() {
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("TLS");
            // 使用系统默认的证书校验
            sslContext.init(null, null, new SecureRandom());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sslContext.getSocketFactory();
    }
}
