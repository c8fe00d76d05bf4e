/*
 * Holds one gallery image path, its selection flag and its display size. The constructor reads the
 * width and height from EXIF, swapping them for 90° and 270° orientations. If EXIF gives none, it
 * decodes only the file's bounds. When both fail, width and height stay 0, which ImageAdapter
 * treats as an unknown size.
 */
package cn.velbetra.anshang.chat.bottom.add;

import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import java.io.IOException;

public class ImageItem {
    public boolean selected;
    public String path = "";
    public int width;
    public int height;

    public ImageItem(String path) {
        this.path = path;
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            // A picture stored as 4000x3000 with ROTATE_90 becomes width 3000 and height 4000,
            // matching how it appears upright.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                case ExifInterface.ORIENTATION_ROTATE_270:
                    width = exif.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0);
                    height = exif.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0);
                    break;

                default:
                    width = exif.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0);
                    height = exif.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0);
            }
        } catch (IOException e) {
        }
        if (width == 0 || height == 0) {// EXIF 中无尺寸时解码图片边界
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inJustDecodeBounds fills outWidth and outHeight without allocating the pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            if (options.outWidth > 0 && options.outHeight > 0) {
                width = options.outWidth;
                height = options.outHeight;
            }
        }
    }
}
