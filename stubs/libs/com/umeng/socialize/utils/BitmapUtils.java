// Stand-in for Umeng Social 6.0.x (com.umeng.socialize.utils.BitmapUtils).
package com.umeng.socialize.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils {
    public static Bitmap getBitmapFromFile(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
