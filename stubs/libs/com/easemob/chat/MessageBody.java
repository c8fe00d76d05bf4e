// Stand-in for the Easemob IM SDK 2.x (com.easemob.chat.MessageBody): the content of an EMMessage. The package-private
// read/write keep a body in the chat store and read one from the replacement server's reply.
package com.easemob.chat;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class MessageBody {

    abstract void write(JSONObject json) throws JSONException;

    static MessageBody read(EMMessage.Type type, JSONObject json) {
        switch (type) {
            case IMAGE:
                ImageMessageBody image = new ImageMessageBody(json.optString("localUrl", null), json.optString("url", null));
                image.width = json.optInt("width");
                image.height = json.optInt("height");
                return image;
            case VOICE:
                return new VoiceMessageBody(json.optString("localUrl", null), json.optString("url", null), json.optInt("length"));
            default:
                return new TextMessageBody(json.optString("text"));
        }
    }
}
