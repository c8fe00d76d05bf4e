/*
 * Queries the media store for external images and returns their file paths, newest first by
 * DATE_ADDED.
 */
package cn.velbetra.anshang.util.album;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册图片
 */
public class AlbumHelper {

    /**
     * 设备上所有图片的路径，最新的在前
     */
    public static List<String> getAllImages(Context context) {
        List<String> paths = new ArrayList<>();
        // Only the DATA column is projected, so index 0 in the loop is the path; a null cursor
        // yields an empty list.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }
        return paths;
    }
}
