/*
 * Horizontal bar whose children are tab headers; a tap on child i toggles the panel at position i
 * in the attached BaseFilterContentView and collapses every other tab. A child's index doubles as
 * its panel position, so the children must be in the same order as the adapter's tabs.
 * setContentView must be called before any tap or reset, since both use the content view. The
 * setTab methods let other code rename or recolor a tab, and reset closes everything.
 */
package cn.velbetra.land.view.widget.filter;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import cn.velbetra.land.view.widget.filter.tab.FilterTabListener;
import cn.velbetra.land.view.widget.filter.tab.TabItem;

/**
 * 过滤选择条
 */

public class FilterBar extends LinearLayout implements FilterTabListener {
    private BaseFilterContentView contentView;

    public FilterBar(Context context) {
        super(context);
        configure(null);
    }

    public FilterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        configure(attrs);
    }

    public FilterBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        configure(attrs);

    }

    @TargetApi(21)
    public FilterBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        configure(attrs);
    }

    private void configure(AttributeSet attrs) {
        this.setOrientation(HORIZONTAL);

    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Each child gets an equal share of the width through weight 1 and width 0, plus a click
        // listener bound to its index.
        int childCount = this.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = this.getChildAt(i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
            params.weight = 1;
            params.width = 0;
            params.gravity = Gravity.CENTER;
            child.setOnClickListener(new ItemClickListener(i));
        }
    }

    @Override
    public void reset() {
        for (int j = 0; j < getChildCount(); j++) {
            View v=getChildAt(j);
            if (v instanceof TabItem){
                TabItem tabItem=(TabItem)v;
                if (tabItem.isExpanded()){
                    tabItem.deselect();
                }
            }

        }
        contentView.hideCurrent();
    }

    @Override
    public void setTabName(int tability, String name) {
        // getChildAt returns null for an index out of range, which fails the instanceof check, so
        // out-of-range indices and non-tab children are ignored.
        View child = this.getChildAt(tability);
        if (child instanceof TabItem) {
            TabItem filterTab = (TabItem) child;
            filterTab.setName(name);
        }
    }

    @Override
    public void setTabNormalColor(int tability, boolean fresh) {
        View child = this.getChildAt(tability);
        if (child instanceof TabItem) {
            TabItem filterTab = (TabItem) child;
            filterTab.setNameNormalColor(fresh);
        }
    }

    @Override
    public void setTabOpenColor(int tability, boolean fresh) {
        View child = this.getChildAt(tability);
        if (child instanceof TabItem) {
            TabItem filterTab = (TabItem) child;
            filterTab.setNameOpenColor(fresh);
        }
    }


    @Override
    public void setContentView(BaseFilterContentView contentView) {
        this.contentView = contentView;
    }

    private class ItemClickListener implements View.OnClickListener{
        private int position;

        private ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // A tap on a tab whose panel is missing or has no content does nothing at all, leaving
            // the other tabs untouched.
            if (contentView.isItemShown(position)) {
                if (v instanceof TabItem) {
                    TabItem item = (TabItem) v;
                    // An expanded tab collapses and closes the overlay; a collapsed tab expands
                    // and shows its panel, which also replaces a panel shown for another tab.
                    if (item.isExpanded()) {
                        item.deselect();
                        contentView.hideCurrent();
                    } else {
                        item.select();
                        contentView.showItem(position);
                    }
                }
                // The other tabs are collapsed after the toggle so that at most one tab stays
                // expanded; their panels were already hidden by showItem.
                for (int i = 0; i < FilterBar.this.getChildCount(); i++) {
                    if (i != position) {
                        View tabView =  FilterBar.this.getChildAt(i);
                        if (tabView instanceof TabItem) {
                            TabItem item = (TabItem)tabView;
                            if (item.isExpanded()) {
                                item.deselect();
                            }
                        }
                    }
                }
            }
        }
    }
}
