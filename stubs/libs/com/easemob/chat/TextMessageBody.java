// Stand-in for the Easemob IM SDK 2.x (com.easemob.chat.TextMessageBody).
package com.easemob.chat;

import org.json.JSONException;
import org.json.JSONObject;

public class TextMessageBody extends MessageBody {
    private final String message;

    public TextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    void write(JSONObject json) throws JSONException {
        json.put("text", message);
    }
}
