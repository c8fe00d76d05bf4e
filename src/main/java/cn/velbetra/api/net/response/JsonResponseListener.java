/*
 * Parses a JSON text response and routes it to onSuccess or onFailure. Code 1000 means success and
 * passes the data field as a string or null; any other code passes the code and error text.
 * Unparsable JSON reports -2 with the parser message, and null or empty text is only logged.
 */
package cn.velbetra.api.net.response;

import cn.velbetra.api.net.ResponseKeys;
import cn.velbetra.api.net.callback.TextCallback;
import cn.velbetra.api.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonResponseListener extends TextResponseListener implements TextCallback {

    @Override
    public void onResponseText(String data) {
        if (null != data && ! data.equals("")) {
            Logger.debug(data);
            try {
                JSONObject jsonObject = new JSONObject(data);
                int code = jsonObject.getInt(ResponseKeys.codeKey);
                if (code == 1000) {
                    // isNull is true for a missing key as well as a JSON null, so both give
                    // onSuccess(null) instead of getString throwing.
                    if (jsonObject.isNull(ResponseKeys.datasKey)) {
                        onSuccess(null);
                    } else {
                        onSuccess(jsonObject.getString(ResponseKeys.datasKey));
                    }
                } else {
                    // A missing error key makes getString throw, so that response ends in
                    // onFailure(-2, ...) instead.
                    onFailure(code, jsonObject.getString(ResponseKeys.errorKey));
                }
            } catch (JSONException e) {
                Logger.error("解析出错");
                onFailure(-2, e.getMessage());
            }
        } else {
            Logger.warn("the response is empty");
        }
    }

    /**
     * These three hooks are final and empty, so subclasses cannot react to them.
     */
    @Override
    public final void onCode(int code) {
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onFinish2() {
    }

}
