/*
 * Reads a JSON status with result, code and msg keys and maps it to three outcomes. A result of 1
 * means success whatever the code. Otherwise code 20010 calls onSessionInvalid, and any other code
 * passes msg to onFailure.
 */
package cn.velbetra.api.net.response;

import android.util.Log;

import cn.velbetra.api.net.ResponseKeys;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ResultCodeListener extends TextResponseListener {

    @Override
    public void onResponseText(String data) {
        Log.d("NewCodeListener", data);
        try {
            JSONObject jsonObject = new JSONObject(data);
            int code = jsonObject.getInt(ResponseKeys.codeKey);
            // Both code and result must be present even on success; a missing one throws
            // JSONException and ends in onFailure.
            Integer result = jsonObject.getInt("result");
            if (result == 1) {
                onSuccess();
            } else {
                if (code == 20010) {
                    onSessionInvalid();
                } else {
                    onFailure(jsonObject.getString("msg"));
                }
            }
        } catch (JSONException e) {
            // Parse errors reuse onFailure with a fixed message, so the call alone does not tell
            // them apart from a server message.
            onFailure("解析出错");
        }
    }

    @Override
    public final void onCode(int code) {
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onFinish2() {
    }

    protected abstract void onSessionInvalid();

    protected abstract void onSuccess();

    protected abstract void onFailure(String message);

}
