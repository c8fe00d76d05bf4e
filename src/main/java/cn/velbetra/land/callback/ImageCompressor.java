/*
 * A builder collects the source file and the limits, and asObservable runs compress on
 * subscription. compress decodes the picture with the sample size, scales it down to the maximum
 * width, and re-encodes it as JPEG at lower and lower quality until it is under the size limit. It
 * then writes the bytes to a new uniquely named file in the compress cache folder.
 */
package cn.velbetra.land.callback;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * Shrinks a picture into a JPEG for upload:
 * {@code ImageCompressor.with(context).load(file).setMaxSize(500L).asObservable()}.
 * The result is a new file in getCompressDir; the original is not changed.
 */
public class ImageCompressor {

    private static final String DIR_NAME = "compress";

    private final Context context;
    private File file;
    private long maxSize;
    private int maxWidth;
    /**
     * The default of 1 decodes the picture at full size.
     */
    private int compressMode = 1;

    private ImageCompressor(Context context) {
        this.context = context;
    }

    public static ImageCompressor with(Context context) {
        return new ImageCompressor(context);
    }

    /**
     * The folder the compressed files go to, inside the app's cache.
     */
    public static File getCompressDir(Context context) {
        return new File(context.getCacheDir(), DIR_NAME);
    }

    public ImageCompressor load(File file) {
        this.file = file;
        return this;
    }

    /**
     * Largest file size in KB; the JPEG quality is lowered in steps of 10 until it fits (or
     * reaches 10). 0 means no limit.
     */
    public ImageCompressor setMaxSize(long maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    /**
     * Largest width in px; a wider picture is scaled down keeping its aspect ratio. 0 means no
     * limit.
     */
    public ImageCompressor setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    /**
     * The sample size the picture is decoded with: 1 keeps every pixel, 2 halves width and
     * height, 4 quarters them.
     */
    public ImageCompressor setCompressMode(int compressMode) {
        this.compressMode = compressMode;
        return this;
    }

    /**
     * Compresses when subscribed, on the subscribing thread, and emits the compressed file.
     */
    public Observable<File> asObservable() {
        return Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws Exception {
                return compress();
            }
        });
    }

    private File compress() throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Values below 1 are raised to 1; BitmapFactory rounds other values down to a power of
        // two.
        options.inSampleSize = Math.max(1, compressMode);
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // decodeFile returns null for unreadable or non-image files; this is turned into an
        // IOException so the Observable emits onError.
        if (bitmap == null) {
            throw new IOException("not a picture: " + file);
        }
        if (maxWidth > 0 && bitmap.getWidth() > maxWidth) {
            // Long arithmetic avoids int overflow; e.g. 4000x3000 with maxWidth 1080 gives
            // 3000*1080/4000 = 810.
            int height = (int) ((long) bitmap.getHeight() * maxWidth / bitmap.getWidth());
            // Math.max keeps the height at least 1 for very wide, thin pictures.
            bitmap = Bitmap.createScaledBitmap(bitmap, maxWidth, Math.max(1, height), true);
        }
        int quality = 90;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // With maxSize 500 the limit is 512000 bytes. Quality starts at 90 and drops by 10, so
        // there are at most eight re-encodes down to 10; a picture still too big at 10 is kept as
        // it is.
        while (maxSize > 0 && out.size() > maxSize * 1024 && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        // out already holds the final bytes, so the bitmap can be released before writing.
        bitmap.recycle();

        File dir = getCompressDir(context);
        // Checks for the folder first, because mkdirs returns false for a folder that already
        // exists.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // createTempFile picks a unique name so concurrent compressions do not overwrite each
        // other; nothing here deletes the files.
        File result = File.createTempFile("img", ".jpg", dir);
        FileOutputStream stream = new FileOutputStream(result);
        try {
            out.writeTo(stream);
        } finally {
            // Closed in finally so a failed write does not leak the stream.
            stream.close();
        }
        return result;
    }
}
