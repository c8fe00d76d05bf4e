/*
 * Decodes the response text into T with Gson, using the TypeToken given at construction, and
 * passes the value to onResult. Any exception during decoding, including one thrown from inside
 * onResult, is reported to onError2 with code -2 and the exception message. Start, finish, code
 * and the inherited onError do nothing.
 */
package cn.velbetra.api.net.handler;

import cn.velbetra.api.net.response.TextResponseListener;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * 用Gson库解析返回内容
 */
public abstract class GsonHandler<T> extends TextResponseListener {

    private TypeToken<T> typeToken;

    public GsonHandler(TypeToken<T> typeToken) {
        this.typeToken = typeToken;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFinish2() {

    }

    @Override
    public void onResponseText(String text) {
        Gson o = new Gson();
        try {
            T result = o.fromJson(text, typeToken.getType());
            onResult(result);
        } catch (Exception e) {
            onError2(-2, e.getMessage());
        }
    }

    @Override
    public void onCode(int code) {

    }

    @Override
    public void onError(int code, String message) {

    }

    public abstract void onResult(T result);

    protected abstract void onError2(int code, String message);

}
