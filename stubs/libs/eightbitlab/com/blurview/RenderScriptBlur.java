// Stand-in for BlurView 1.x (com.eightbitlab:blurview): its blur algorithm, done here as a two-pass box blur in
// plain Java instead of RenderScript.
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Bitmap;

public class RenderScriptBlur {

    private final boolean mCanModifyBitmap;

    /**
     * @param canModifyBitmap true when the blur may write into the bitmap it is given
     */
    public RenderScriptBlur(Context context, boolean canModifyBitmap) {
        mCanModifyBitmap = canModifyBitmap;
    }

    Bitmap blur(Bitmap bitmap, float blurRadius) {
        Bitmap output = mCanModifyBitmap ? bitmap : bitmap.copy(bitmap.getConfig(), true);
        int width = output.getWidth();
        int height = output.getHeight();
        int[] pixels = new int[width * height];
        output.getPixels(pixels, 0, width, 0, 0, width, height);
        // Any radius is used as given here; RenderScript's blur accepts only radii above 0 and up
        // to 25.
        int radius = Math.round(blurRadius);
        boxBlur(pixels, width, height, radius, true);
        boxBlur(pixels, width, height, radius, false);
        output.setPixels(pixels, 0, width, 0, 0, width, height);
        return output;
    }

    /** Averages every pixel with its neighbours up to radius away, along rows or along columns. */
    private static void boxBlur(int[] pixels, int width, int height, int radius, boolean rows) {
        int lines = rows ? height : width;
        int length = rows ? width : height;
        int[] line = new int[length];
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < length; i++) {
                line[i] = pixels[rows ? l * width + i : i * width + l];
            }
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++, n++) {
                    int c = line[k];
                    a += c >>> 24;
                    r += (c >> 16) & 0xFF;
                    g += (c >> 8) & 0xFF;
                    b += c & 0xFF;
                }
                pixels[rows ? l * width + i : i * width + l] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
