/*
 * Gives the status bar and navigation bar heights in two ways, and lets content draw under the
 * status bar. The one-argument getters read the platform's dimension resources and give 0 when a
 * resource is absent. The View-based getters measure the window's visible frame as it is currently
 * laid out. setupWindow picks its flags by API level and does nothing below KitKat.
 */
package cn.velbetra.land.event;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * System bar sizes and the see-through status bar.
 */
public class ScreenUtils {

    /**
     * The status bar height the system declares, in px.
     */
    public static int getStatusBarHeight(Window window) {
        return getSystemDimension(window, "status_bar_height");
    }

    /**
     * The status bar height as laid out for the view's window: the top of its visible frame.
     */
    public static int getStatusBarHeight(Window window, View view) {
        Rect frame = new Rect();
        view.getWindowVisibleDisplayFrame(frame);
        // frame.top is where visible content starts, which is the bottom edge of the status bar
        // while it shows.
        return frame.top;
    }

    /**
     * The navigation bar height the system declares, in px.
     */
    public static int getNavigationBarHeight(Window window) {
        return getSystemDimension(window, "navigation_bar_height");
    }

    /**
     * The part of the view's window below its visible frame, which the navigation bar covers.
     */
    public static int getNavigationBarHeight(Window window, View view) {
        Rect frame = new Rect();
        view.getWindowVisibleDisplayFrame(frame);
        // Example: a decor height of 1920 and a frame.bottom of 1776 give 144.
        return window.getDecorView().getHeight() - frame.bottom;
    }

    /**
     * Lets the content draw under a transparent status bar (translucent before Lollipop).
     */
    public static void setupWindow(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The translucent flag is cleared because it would override the transparent colour set
            // below.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // LAYOUT_FULLSCREEN lays content out under the status bar, and LAYOUT_STABLE keeps the
            // insets the same as the bars show and hide.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // setStatusBarColor only takes effect while this flag is set.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // KitKat cannot colour the bar, so the system's translucent tint is the closest it
            // gets.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    private static int getSystemDimension(Window window, String name) {
        // getIdentifier returns 0 for an unknown name, which is why the check is > 0 and the
        // fallback is 0; getDimensionPixelSize rounds the value to whole pixels.
        int resourceId = window.getContext().getResources().getIdentifier(name, "dimen", "android");
        return resourceId > 0 ? window.getContext().getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
