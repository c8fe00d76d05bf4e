// Stand-in for SwipeMenuListView 1.3.0 (baoyz, com.baoyz.swipemenulistview:library): SwipeMenu.
package com.baoyz.swipemenulistview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** The buttons behind one row, in order from left to right. */
public class SwipeMenu {

    private final Context context;
    final List<SwipeMenuItem> items = new ArrayList<>();

    public SwipeMenu(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
