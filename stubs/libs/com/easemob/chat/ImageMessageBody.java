// Stand-in for the Easemob IM SDK 2.x (com.easemob.chat.ImageMessageBody). The server keeps one copy of the image,
// which also serves as the thumbnail.
package com.easemob.chat;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public class ImageMessageBody extends FileMessageBody {
    int width;
    int height;

    public ImageMessageBody(File imageFile) {
        super(imageFile.getAbsolutePath(), null);
    }

    ImageMessageBody(String localUrl, String remoteUrl) {
        super(localUrl, remoteUrl);
    }

    public String getThumbnailUrl() {
        return remoteUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    void write(JSONObject json) throws JSONException {
        super.write(json);
        json.put("width", width).put("height", height);
    }
}
