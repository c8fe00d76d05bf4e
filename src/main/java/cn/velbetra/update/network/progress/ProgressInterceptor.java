/*
 * Lets each request proceed unchanged and replaces the response body with ProgressResponseBody, so
 * reading it reports progress to the shared listener.
 */
package cn.velbetra.update.network.progress;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 响应体进度拦截器
 * 处理后的请求链，获取的Response，到达progresslistener
 */
public class ProgressInterceptor implements Interceptor {
    private ProgressListener listener;

    public ProgressInterceptor(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // Only the response is wrapped; upload progress is not tracked.
        Response originalResponse = chain.proceed(chain.request());
        return originalResponse.newBuilder()
                .body(new ProgressResponseBody(originalResponse.body(), listener))
                .build();
    }
}
