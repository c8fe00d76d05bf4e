/*
 * Adds a coloured strip the height of the status bar to the top of the window's decor view.
 */
package com.statusbar.tint;

import android.app.Activity;
import android.content.res.TypedArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Tints the status bar of a window whose status bar is translucent: a view of the status bar's
 * height, in the theme's colorPrimaryDark, is laid over the top of the decor view. Windows without
 * FLAG_TRANSLUCENT_STATUS draw their own status bar and are left alone.
 */
public class TintManager {

    public TintManager(Activity activity) {
        Window window = activity.getWindow();
        // The strip is added only when the window already has FLAG_TRANSLUCENT_STATUS set;
        // otherwise the constructor returns at once.
        if ((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) == 0) {
            return;
        }
        int height = 0;
        // The height is looked up from the platform's dimen resource. If it is not found, height
        // stays 0 and the strip takes no space.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            height = activity.getResources().getDimensionPixelSize(resourceId);
        }
        TypedArray a = activity.obtainStyledAttributes(new int[]{android.R.attr.colorPrimaryDark});
        // Defaults to 0, which is fully transparent, when the theme does not define
        // colorPrimaryDark.
        int color = a.getColor(0, 0);
        a.recycle();
        View statusBarView = new View(activity);
        statusBarView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
        statusBarView.setBackgroundColor(color);
        ((ViewGroup) window.getDecorView()).addView(statusBarView);
    }
}
