/*
 * Measures bytes on disk by walking a path recursively, and formats a byte count as B, KB, MB or
 * GB text.
 */
package cn.velbetra.anshang.util;

import java.io.File;
import java.util.Locale;

/**
 * Sizes of files and folders on disk.
 */
public class FileSizeUtil {

    /**
     * The size in bytes of the file, or of everything under the folder; 0 when the path does not exist.
     */
    public static long getSize(String path) {
        return getSize(new File(path));
    }

    private static long getSize(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for a missing path, a non-directory or an unreadable folder, so
        // each of these counts as 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    /**
     * e.g. 512 gives "512B", 2048 gives "2.00KB", 3145728 gives "3.00MB".
     */
    public static String formatSize(long size) {
        // Each unit starts at the next power of 1024. 1536 gives "1.50KB", 1048575 still gives
        // "1024.00KB" after rounding, and negative counts fall into the byte branch.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.2fKB", size / 1024.0);
        } else if (size < 1024 * 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", size / (1024.0 * 1024));
        }
        return String.format(Locale.US, "%.2fGB", size / (1024.0 * 1024 * 1024));
    }
}
