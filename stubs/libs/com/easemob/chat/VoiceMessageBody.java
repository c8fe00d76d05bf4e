// Stand-in for the Easemob IM SDK 2.x (com.easemob.chat.VoiceMessageBody): a voice file and its length in seconds.
package com.easemob.chat;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public class VoiceMessageBody extends FileMessageBody {
    private final int length;

    public VoiceMessageBody(File voiceFile, int length) {
        this(voiceFile.getAbsolutePath(), null, length);
    }

    VoiceMessageBody(String localUrl, String remoteUrl, int length) {
        super(localUrl, remoteUrl);
        this.length = length;
    }

    public int getLength() {
        return length;
    }

    @Override
    void write(JSONObject json) throws JSONException {
        super.write(json);
        json.put("length", length);
    }
}
