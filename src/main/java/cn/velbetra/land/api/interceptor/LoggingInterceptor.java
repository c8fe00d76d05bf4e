/*
 * Logs each HTTP exchange through Logger while the shared enabled flag is on. It times the call,
 * logs any failure and rethrows it, then logs the status, URL, duration and every query parameter
 * under a tag built from the path's last segment. For a 200 response with a body, it buffers the
 * body, chooses a charset and logs the text as JSON only when isPlaintext judges the first bytes
 * to be text.
 */
package cn.velbetra.land.api.interceptor;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import okio.Buffer;
import okio.BufferedSource;

/**
 * okHttp请求log日志处理
 */
public class LoggingInterceptor implements Interceptor {
    private static final String TAG = "NET";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    //是否开启log
    private static boolean enabled = false;

    public LoggingInterceptor() {
    }

    /**
     * This writes the static flag, so it turns logging on or off for every instance in the
     * process, including those built with the no-argument constructor.
     */
    public LoggingInterceptor(boolean enabled) {
        LoggingInterceptor.enabled = enabled;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // When logging is off, the request passes through untimed and nothing is logged.
        if (!enabled) {
            return chain.proceed(request);
        }

        // For the path /api/friend/add, the tag becomes NET:add.
        String apiName = "NET:" + lastSegment(chain.request().url().encodedPath());

        long startTime = System.nanoTime();

        Response response = null;
        try {
            response = chain.proceed(request);
        } catch (Exception e) {
            Logger.t(apiName, 0).e("<-- HTTP FAILED: " + chain.request().url(), new Object[0]);
            Logger.t(apiName, 0).e(e.toString(), new Object[0]);
            // The exception is rethrown so the caller still sees the failure after it is logged.
            throw e;
        }

        long endTime = System.nanoTime();
        long duration = TimeUnit.NANOSECONDS.toMillis((endTime - startTime));

        StringBuilder sbUrlAndHeader = new StringBuilder();

        int paramCount = response.request().url().queryParameterNames().size();
        sbUrlAndHeader.append("\n");
        sbUrlAndHeader.append("-->").append(response.request().url().encodedPath());
        for(int tmp = 0; tmp < paramCount; tmp++) {
            String name = response.request().url().queryParameterName(tmp);
            String value = response.request().url().queryParameterValue(tmp);
            sbUrlAndHeader.append("\n").append(name).append(" = ").append(value);
        }

        Logger.t(apiName, 0).d(response.code() + " " + response.message() + " " + response.request().url() + " (" + duration + "ms)" + sbUrlAndHeader.toString());

        ResponseBody responseBody = response.body();
        long contentLength = responseBody.contentLength();

        //只打印请求成功并且返回体不为空的内容
        if (response.code() != 200 || !HttpHeaders.hasBody(response)) {
            return response;
        }

        BufferedSource source = responseBody.source();
        // Buffering pulls the whole body into the source's buffer without consuming it, so the
        // downstream reader still gets every byte.
        source.request(Long.MAX_VALUE); // Buffer the entire body.
        Buffer buffer = source.buffer();

        Charset charset = UTF8;
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            try {
                charset = contentType.charset(UTF8);
            } catch (UnsupportedCharsetException e) {
                //Couldn't decode the response body; charset is likely malformed.
                return response;
            }
        }

        if (!isPlaintext(buffer)) {
            return response;
        }

        // contentLength is -1 when the length is unknown, so only a body declared as empty is
        // skipped.
        if (contentLength != 0) {
            // Reading from a clone leaves the original buffer intact for the caller.
            String result = buffer.clone().readString(charset);
            Logger.t(apiName, 0).json(result);
        }

        return response;
    }

    private static boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            // This checks at most the first 64 bytes and 16 code points, and any control character
            // other than whitespace marks the body as binary.
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }

                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }

    /**
     * 获取最后一个分段
     */
    private String lastSegment(String urlPath) {
        String result = "";

        if (TextUtils.isEmpty(urlPath)) {
            return result;
        }

        if(urlPath.contains("/")) {
            String[] segments = urlPath.split("/");
            // split drops trailing empty strings, so /api/friend/add/ also yields add.
            result = segments[segments.length - 1];
        } else {
            result = urlPath;
        }

        return result;
    }
}
