/*
 * Wraps a response body so every read of its source adds to a running byte count and reports it to
 * the listener.
 */
package cn.velbetra.update.network.progress;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 自定义body，通过自带source.read来计算下载进度
 */
public class ProgressResponseBody extends ResponseBody {
    private ResponseBody responseBody;
    private ProgressListener listener;
    private BufferedSource cachedSource;

    public ProgressResponseBody(ResponseBody responseBody, ProgressListener listener) {
        this.responseBody = responseBody;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // The wrapped source is built once and cached, so repeated source() calls share one
        // running total.
        if (cachedSource == null) {
            cachedSource = Okio.buffer(wrapSource(responseBody.source()));
        }
        return cachedSource;
    }

    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            long totalBytesRead = 0;

            @Override
            public long read(okio.Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // A read of -1 marks end of stream: it adds nothing and reports done as true, e.g.
                // reads of 4096, 1000 and -1 report 4096, 5096, then 5096 with done.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                if (listener != null) {
                    // The total comes straight from contentLength, which OkHttp gives as -1 when
                    // the length is unknown.
                    listener.onProgress(totalBytesRead,
                            responseBody.contentLength(), bytesRead == -1);
                }
                return bytesRead;
            }
        };
    }
}
