/*
 * Shows tabs as TextViews in one horizontal LinearLayout, which is the scroll view's only child.
 * newTab builds a tab, addTab appends it to that strip, and select marks one tab selected, unmarks
 * the one before it and scrolls toward it. The selected tab is the only state shared between the
 * tabs and the layout. Each tab's text color follows its own selected flag.
 */
package cn.velbetra.anshang.widget.slidingTabDeal;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 交易动态的标签条：一行可横向滚动的文字标签，选中的标签高亮并滚到中间。
 * 第一个子View是放标签的LinearLayout
 */
public class DealTabLayout extends HorizontalScrollView {

    /**
     * Order matters here. A ColorStateList takes the first state set that matches, and the empty
     * set matches any state, so it must come last or the selected color would never apply.
     */
    private static final int[][] STATES = {{android.R.attr.state_selected}, {}};

    private final LinearLayout tabStrip;
    private final ColorStateList textColors;
    private DealTab selectedTab;

    public DealTabLayout(Context context) {
        this(context, null);
    }

    public DealTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        textColors = new ColorStateList(STATES, new int[]{0xff2196f3, 0xff666666});
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabStrip, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public DealTab newTab() {
        return new DealTab();
    }

    public void addTab(DealTab tab) {
        tabStrip.addView(tab.textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void removeAllTabs() {
        tabStrip.removeAllViews();
        // Cleared so that a later select does not try to unselect a view that is no longer in the
        // strip.
        selectedTab = null;
    }

    /**
     * 一个标签
     */
    public class DealTab {

        private final TextView textView;

        DealTab() {
            textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER);
            // This is 12dp in pixels. At density 2.0 it comes to 24, and the cast drops any
            // fraction.
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            textView.setPadding(padding, 0, padding, 0);
            textView.setTextColor(textColors);
        }

        public DealTab setText(String text) {
            textView.setText(text);
            return this;
        }

        public void select() {
            if (selectedTab != null) {
                selectedTab.textView.setSelected(false);
            }
            selectedTab = this;
            textView.setSelected(true);
            // The scroll x puts the tab's center at the view's center. A tab with left 300 and
            // width 80, in a view 360 wide, gives 300 - (360 - 80) / 2 = 160. Before layout,
            // getLeft and getWidth are both 0.
            smoothScrollTo(textView.getLeft() - (getWidth() - textView.getWidth()) / 2, 0);
        }
    }
}
