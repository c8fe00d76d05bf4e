/*
 * Turns the response text into a JSONArray and passes it to parseArray. Malformed JSON, or a
 * JSONException thrown inside parseArray, goes to onError with code -2.
 */
package cn.velbetra.api.net.handler;

import cn.velbetra.api.net.response.TextResponseListener;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * json数组
 */
public abstract class JsonArrayHandler extends TextResponseListener {

    @Override
    public void onResponseText(String text) {
        try {
            JSONArray jsonArray = new JSONArray(text);
            parseArray(jsonArray);
        } catch (JSONException e) {
            onError(-2, e.getMessage());
        }
    }

    protected abstract void parseArray(JSONArray items) throws JSONException;

}
