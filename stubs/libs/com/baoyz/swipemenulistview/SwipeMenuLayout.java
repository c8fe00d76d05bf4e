// Stand-in for SwipeMenuListView 1.3.0 (baoyz, com.baoyz.swipemenulistview:library): SwipeMenuLayout.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of a SwipeMenuListView: the adapter's view, and the menu buttons just past its right
 * edge. Swiping moves both left, so the buttons come in as the view goes out.
 */
public class SwipeMenuLayout extends FrameLayout {

    private static final int ANIMATION_DURATION = 200;

    private View contentView;
    private final LinearLayout menuView;
    private int menuWidth;
    private int position;
    private boolean open;

    SwipeMenuLayout(View contentView, final SwipeMenu menu, final SwipeMenuListView listView) {
        super(listView.getContext());
        setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Context context = listView.getContext();
        menuView = new LinearLayout(context);
        menuView.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < menu.items.size(); i++) {
            SwipeMenuItem item = menu.items.get(i);
            TextView button = new TextView(context);
            button.setGravity(Gravity.CENTER);
            button.setText(item.title);
            if (item.titleSize > 0) {
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleSize);
            }
            button.setTextColor(item.titleColor);
            button.setBackground(item.background);
            final int index = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener returns true to keep the menu open.
                    if (!listView.onMenuItemClick(position, menu, index)) {
                        closeMenu();
                    }
                }
            });
            menuView.addView(button, new LinearLayout.LayoutParams(item.width, ViewGroup.LayoutParams.MATCH_PARENT));
            menuWidth += item.width;
        }
        addView(menuView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
        menuView.setTranslationX(menuWidth);
        setContentView(contentView);
    }

    View getContentView() {
        return contentView;
    }

    void setContentView(View view) {
        if (contentView != null) {
            removeView(contentView);
        }
        contentView = view;
        addView(view);
    }

    void setPosition(int position) {
        this.position = position;
    }

    boolean isOpen() {
        return open;
    }

    /** Follows a horizontal drag of dx pixels (negative: to the left) from where the swipe began. */
    void swipe(float dx) {
        float start = open ? -menuWidth : 0;
        float offset = Math.max(-menuWidth, Math.min(0, start + dx));
        contentView.animate().cancel();
        menuView.animate().cancel();
        contentView.setTranslationX(offset);
        menuView.setTranslationX(menuWidth + offset);
    }

    /** At the end of a swipe: opens when more than half of the menu shows, else closes. */
    void settle() {
        // Only the distance counts in this stub; in SwipeMenuListView a quick fling to the left
        // also opens the menu when less than half of it shows.
        if (-contentView.getTranslationX() > menuWidth / 2f) {
            openMenu();
        } else {
            closeMenu();
        }
    }

    /** Closes at once, for a row that is reused for another item. */
    void reset() {
        open = false;
        swipe(0);
    }

    void openMenu() {
        open = true;
        contentView.animate().translationX(-menuWidth).setDuration(ANIMATION_DURATION);
        menuView.animate().translationX(0).setDuration(ANIMATION_DURATION);
    }

    void closeMenu() {
        open = false;
        contentView.animate().translationX(0).setDuration(ANIMATION_DURATION);
        menuView.animate().translationX(menuWidth).setDuration(ANIMATION_DURATION);
    }
}
