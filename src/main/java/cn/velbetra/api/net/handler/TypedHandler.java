/*
 * Decodes the response text into T with Gson and the TypeToken given at construction, then
 * delivers the value to onResult. Any exception, including one thrown inside onResult, is reported
 * to onError3 with code 1000 and the exception message. Start, finish and code are sealed as
 * no-ops.
 */
package cn.velbetra.api.net.handler;

import cn.velbetra.api.net.response.TextResponseListener;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * 用Gson库解析返回内容
 */
public abstract class TypedHandler<T> extends TextResponseListener {

    private TypeToken<T> typeToken;

    public TypedHandler(TypeToken<T> typeToken) {
        this.typeToken = typeToken;
    }

    @Override
    public final void onStart() {

    }

    @Override
    public final void onFinish2() {

    }

    @Override
    public final void onCode(int code) {

    }

    @Override
    public void onResponseText(String text) {
        Gson o = new Gson();
        try {
            T result = o.fromJson(text, typeToken.getType());
            onResult(result);
        } catch (Exception e) {
            onError3(1000, e.getMessage());
        }
    }

    public abstract void onResult(T result);

    public abstract void onError3(int code, String message);

}
