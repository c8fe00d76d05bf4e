package cn.velbetra.update.network.progress;

import java.io.IOException;

import okhttp3.ac;
import okhttp3.v;

/**
 * 响应体进度拦截器
 * 处理后的请求链，获取的Response，到达progresslistener
 */
public class ProgressInterceptor implements v {
    private ProgressListener listener;

    public ProgressInterceptor(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public ac a(v.a_2 chain) throws IOException {
        ac originalResponse = chain.a(chain.a());
        return originalResponse.i()
                .a(new ProgressResponseBody(originalResponse.h(), listener))
                .a();
    }
}
