// Stand-in for the Easemob IM SDK 2.x (com.easemob.util.PathUtil): the logged-in user's folders for chat images and voice.
package com.easemob.util;

import android.content.Context;

import java.io.File;

public class PathUtil {
    private static final PathUtil instance = new PathUtil();

    private File imagePath;
    private File voicePath;

    public static PathUtil getInstance() {
        return instance;
    }

    /** Called by the chat manager at login. */
    public void initDirs(String appKey, String userName, Context context) {
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File base = new File(new File(root, "easemob"), userName);
        imagePath = new File(base, "image");
        voicePath = new File(base, "voice");
        imagePath.mkdirs();
        voicePath.mkdirs();
    }

    public File getImagePath() {
        return imagePath;
    }

    public File getVoicePath() {
        return voicePath;
    }
}
