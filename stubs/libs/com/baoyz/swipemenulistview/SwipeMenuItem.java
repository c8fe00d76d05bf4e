// Stand-in for SwipeMenuListView 1.3.0 (baoyz, com.baoyz.swipemenulistview:library): SwipeMenuItem.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** One button of a row's swipe menu. */
public class SwipeMenuItem {

    final Context context;
    String title;
    int titleSize;
    int titleColor;
    Drawable background;
    int width;

    /**
     * This stub has no icon and no id, unlike SwipeMenuItem, whose setIcon and setId give a button
     * an image and an id.
     */
    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** In sp. */
    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    /** In pixels. */
    public void setWidth(int width) {
        this.width = width;
    }
}
