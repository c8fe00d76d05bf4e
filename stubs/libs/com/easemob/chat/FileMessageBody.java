// Stand-in for the Easemob IM SDK 2.x (com.easemob.chat.FileMessageBody): a body with a file, kept locally (localUrl)
// and on the chat server (remoteUrl). A received file is downloaded by the chat manager, which then calls the
// download callback.
package com.easemob.chat;

import com.easemob.EMCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class FileMessageBody extends MessageBody {
    String localUrl;
    String remoteUrl;
    EMCallBack downloadCallback;

    FileMessageBody(String localUrl, String remoteUrl) {
        this.localUrl = localUrl;
        this.remoteUrl = remoteUrl;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setDownloadCallback(EMCallBack callback) {
        downloadCallback = callback;
    }

    @Override
    void write(JSONObject json) throws JSONException {
        json.put("localUrl", localUrl).put("url", remoteUrl);
    }
}
