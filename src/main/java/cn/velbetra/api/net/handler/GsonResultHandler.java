/*
 * Decodes successful JSON content into T with Gson and the stored TypeToken, then hands the value
 * to onResult.
 */
package cn.velbetra.api.net.handler;

import cn.velbetra.api.net.response.JsonResponseListener;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public abstract class GsonResultHandler<T> extends JsonResponseListener {

    private TypeToken<T> typeToken;

    public GsonResultHandler(TypeToken<T> typeToken) {
        this.typeToken = typeToken;
    }

    @Override
    public void onSuccess(String content) {
        Gson o = new Gson();
        try {
            T result = o.fromJson(content, typeToken.getType());
            onResult(result);
        } catch (Exception e) {
            // Any exception in decoding or inside onResult becomes onFailure with code 1000 and
            // the exception message.
            onFailure(1000, e.getMessage());
        }
    }

    public abstract void onResult(T result);

}
