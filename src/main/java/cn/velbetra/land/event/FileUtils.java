/*
 * Recursive delete of a file or folder tree.
 */
package cn.velbetra.land.event;

import java.io.File;

/**
 * File helpers for the cache folders.
 */
public class FileUtils {

    /**
     * Deletes a file, or a folder with everything in it. A null or missing file is left alone.
     *
     * @return true if the file is gone afterwards
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        // listFiles returns null for a plain file or an unreadable folder, so a plain file goes
        // straight to delete.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // The children's results are ignored; any child left behind makes the folder's
                // delete return false.
                deleteFile(child);
            }
        }
        return file.delete();
    }
}
