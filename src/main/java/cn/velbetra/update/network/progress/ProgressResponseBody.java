package cn.velbetra.update.network.progress;

import java.io.IOException;

import okhttp3.ad;
import okhttp3.w;

import okio.e;
import okio.h;
import okio.o;
import okio.x;

/**
 * 自定义body，通过自带source.read来计算下载进度
 */
public class ProgressResponseBody extends ad {
    private ad responseBody;
    private ProgressListener listener;
    private e cachedSource;

    public ProgressResponseBody(ad responseBody, ProgressListener listener) {
        this.responseBody = responseBody;
        this.listener = listener;
    }

    @Override
    public w contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public e source() {
        if (cachedSource == null) {
            cachedSource = o.a(wrapSource(responseBody.source()));
        }
        return cachedSource;
    }

    private x wrapSource(x source) {
        return new h(source) {
            long totalBytesRead = 0;

            @Override
            public long read(okio.c sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                if (listener != null) {
                    listener.onProgress(totalBytesRead,
                            responseBody.contentLength(), bytesRead == -1);
                }
                return bytesRead;
            }
        };
    }
}
