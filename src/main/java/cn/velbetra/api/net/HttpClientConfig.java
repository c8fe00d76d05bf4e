/*
 * Sets up RxVolley so that requests go through an OkHttp client built with default settings.
 * Responses are cached in a RxVolley folder under the app cache directory. initHttp replaces
 * RxVolley's shared request queue with one built on that cache folder and client, and it turns off
 * RxVolley logging.
 */
package cn.velbetra.api.net;

import android.content.Context;

import com.kymjs.rxvolley.http.RequestQueue;

import java.io.File;

import okhttp3.OkHttpClient;

/**
 * @ClassName: HttpClientConfig
 * @Description: Http请求配置类
 */
public class HttpClientConfig {
    /**
     * 缓存文件夹名
     */
    private static final String CACHE_DIR_NAME = "/RxVolley";

    /**
     * 初始化网络请求配置
     */
    public static void initHttp(Context context){
        //设置是否打印log
        com.kymjs.rxvolley.toolbox.Loger.setEnable(false);
        //初始化RxVolley
        com.kymjs.rxvolley.RxVolley.setRequestQueue(RequestQueue.newRequestQueue(getCacheDirectory(context),
                new com.kymjs.okhttp3.OkHttpStack(createClient())));
    }

    /**
     * 创建cache
     */
    public static File getCacheDirectory(Context context) {
        File cacheDir = new File(context.getCacheDir().getAbsolutePath()
                + CACHE_DIR_NAME);
        // The result of mkdirs is not checked, so the File is returned even if the folder could
        // not be created.
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir;
    }

    /**
     * Okhttp客户端配置，使用系统默认的证书校验和主机名校验
     */
    private static OkHttpClient createClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        return builder.build();
    }
}
