/*
 * Every dp conversion goes through one rounding helper. The versions without a Context use
 * Resources.getSystem(), which reports the whole display and ignores any configuration of the
 * app's own resources.
 */
package cn.velbetra.land.event;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * dp to px and the screen width. Without a Context the system display metrics are used.
 */
public class DensityUtil {

    public static int dpToPx(float dp) {
        return dpToPx(Resources.getSystem().getDisplayMetrics(), dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dpToPx(context.getResources().getDisplayMetrics(), dp);
    }

    /**
     * Rounded to the nearest pixel: 10 dp at density 1.5 gives 15 px.
     */
    private static int dpToPx(DisplayMetrics metrics, float dp) {
        // Adding 0.5 before the cast rounds positive values; a negative value rounds toward zero
        // instead, e.g. -10 dp at 1.5 gives -14.5, cast to -14.
        return (int) (dp * metrics.density + 0.5f);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
