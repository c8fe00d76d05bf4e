/*
 * Builds a bar of bottom tabs from a ViewPager's adapter, one inflated tab per page with equal
 * width, and keeps each tab's icon and text colour in step with paging. Tapping a tab jumps the
 * pager to that page without animation. While the pager scrolls, updateTabsForScroll crossfades
 * the icons of the two tabs on either side of the offset and blends their text colours.
 * onPageSelected then snaps every tab to fully selected or fully normal. Every page event is also
 * forwarded to the optional listener from setOnPageChangeListener. Tab index i reads
 * tabTitleIds[i] and tabIconIds[i], which have four entries each, so the adapter may hold at most
 * four pages.
 */
package hsx.app.widget.bottom;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import hsx.app.R2;

// 应用主界面的底部Tab
public class MainBottomTabLayout extends LinearLayout {

    // Tab Text reesources
    private int[] tabTitleIds = {
        R2.string.o_tab1,
        R2.string.o_tab2,
        R2.string.o_tab3,
        R2.string.o_tab4
    };

    // Tab Icon resources (normal, selected)
    private int[][] tabIconIds = {
        {R2.drawable.o_main_tab1_normal, R2.drawable.o_main_tab1_selected},
        {R2.drawable.o_main_tab2_normal, R2.drawable.o_main_tab2_selected},
        {R2.drawable.o_main_tab3_normal, R2.drawable.o_main_tab3_selected},
        {R2.drawable.o_main_tab4_normal, R2.drawable.o_main_tab4_selected}
    };

    // Views of Tabs
    private View[] tabViews;

    // Tab Text color
    int normalColor;
    int selectedColor;
    private ViewPager viewPager;
    /**
     * Latest position and offset reported by onPageScrolled; currentPosition follows
     * scrollPosition only once the offset settles at 0.
     */
    private int scrollPosition;
    private float positionOffset;
    private int currentPosition;
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Blends the two text colours by a fraction between 0 and 1 during a scroll.
     */
    private ArgbEvaluator argbEvaluator;

    public MainBottomTabLayout(Context context) {
        this(context, null);
    }

    public MainBottomTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainBottomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // A LinearLayout skips its own drawing by default; clearing the flag lets the invalidate()
        // calls during scrolling redraw this layout.
        setWillNotDraw(false);

        argbEvaluator = new ArgbEvaluator();

        // Tab Text color
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            // Context.getColor(int) exists from API 23, and SDK_INT > LOLLIPOP_MR1 (22) selects
            // exactly that range; older devices use Resources.getColor.
            normalColor = context.getColor(R2.color.o_tabColorNormal);
            selectedColor = context.getColor(R2.color.o_tabColorSelected);
        } else {
            normalColor = getResources().getColor(R2.color.o_tabColorNormal);
            selectedColor = getResources().getColor(R2.color.o_tabColorSelected);
        }
    }

    // 绑定ViewPager
    public void setViewPager(ViewPager viewPager) {
        // Clears any tabs from an earlier binding; if the pager is null or has no adapter, the bar
        // stays empty.
        this.removeAllViews();

        this.viewPager = viewPager;
        if (viewPager != null && viewPager.getAdapter() != null) {
            viewPager.addOnPageChangeListener(new TabPageChangeListener());

            populateTabs();
        }
    }

    // 初始化Tabs
    private void populateTabs() {
        final PagerAdapter adapter = viewPager.getAdapter();

        TabClickListener tabClickListener = new TabClickListener();

        // tabViews is indexed by child position in onPageSelected, so it must match the children
        // added below one to one.
        tabViews = new View[adapter.getCount()];
        for (int i = 0; i < adapter.getCount(); i++) {
            // Inflate View
            View tabView = LayoutInflater.from(getContext()).inflate(R2.layout.o_layout_main_bottom_tab, this, false);
            tabViews[i] = tabView;


            // Init Bottom Icon
            TabIconView iconView = (TabIconView) tabView.findViewById(R2.id.o_main_bottom_tab_icon);
            iconView.setIcons(tabIconIds[i][0], tabIconIds[i][1]);

            // Init Bottom Text
            TextView t = (TextView) tabView.findViewById(R2.id.o_main_bottom_tab_text);
            t.setText(getContext().getString(tabTitleIds[i]));

            // Adjust the LayoutParams
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tabView.getLayoutParams();
            // Width 0 with weight 1 splits the bar equally among the tabs. The cast works because
            // inflating with this layout as parent gives LinearLayout.LayoutParams.
            layoutParams.width = 0;
            layoutParams.weight = 1;

            // Set the OnClickListener
            tabView.setOnClickListener(tabClickListener);

            this.addView(tabView);

            // Only the current page's tab is styled here. The others keep a selectedAlpha of 0
            // (normal icon) and the text colour from the layout until the first onPageSelected.
            if (i == viewPager.getCurrentItem()) {
                iconView.setPositionOffset(0);
                tabView.setSelected(true);
                t.setTextColor(selectedColor);
            }
        }
    }

    // 在ViewPager滚动时调整Tab Icon And Text
    private void updateTabsForScroll(int position, float positionOffset) {
        this.scrollPosition = position;
        this.positionOffset = positionOffset;
        // The scroll has come to rest on a page, so that page becomes the current one.
        if (this.positionOffset == 0 && currentPosition != scrollPosition) {

            currentPosition = scrollPosition;
        }
        if (getChildCount() > 0) {
            // Blending needs a next tab to blend toward, so it is skipped at offset 0 and on the
            // last tab.
            if (this.positionOffset > 0 && scrollPosition < getChildCount() - 1) {

                View tabView1 = getChildAt(scrollPosition);
                View tabView2 = getChildAt(scrollPosition + 1);
                // Relies on each tab root being a LinearLayout whose child 0 is the icon and child
                // 1 is the text.
                View icon1 = ((LinearLayout) tabView1).getChildAt(0);
                View icon2 = ((LinearLayout) tabView2).getChildAt(0);
                View text1 = ((LinearLayout) tabView1).getChildAt(1);
                View text2 = ((LinearLayout) tabView2).getChildAt(1);

                if (icon1 instanceof TabIconView && icon2 instanceof TabIconView) {
                    ((TabIconView) icon1).setPositionOffset(this.positionOffset);
                    ((TabIconView) icon2).setPositionOffset(1 - this.positionOffset);
                }

                // Example: at offset 0.25, tab one keeps 75% of the selected colour and tab two
                // gets 25% of it. The icons get alphas (int)(0.75*255)=191 and (int)(0.25*255)=63.
                Integer color1 = (Integer) argbEvaluator.evaluate(this.positionOffset, selectedColor, normalColor);
                Integer color2 = (Integer) argbEvaluator.evaluate(1 - this.positionOffset, selectedColor, normalColor);
                if (text1 instanceof TextView && text2 instanceof TextView) {
                    ((TextView) text1).setTextColor(color1);
                    ((TextView) text2).setTextColor(color2);
                }
            }
            invalidate();
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    /**
     * Finds the tapped tab by identity among the children. setCurrentItem then fires
     * onPageSelected, which restyles the tabs.
     */
    private class TabClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            for (int i = 0; i < MainBottomTabLayout.this.getChildCount(); i++) {
                if (v == MainBottomTabLayout.this.getChildAt(i)) {
                    viewPager.setCurrentItem(i, false);
                    return;
                }
            }
        }
    }

    private class TabPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Starts at 0, which equals SCROLL_STATE_IDLE, until the first state change arrives.
         */
        private int scrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            updateTabsForScroll(position, positionOffset);

            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Sets every tab at once to fully selected (offset 0) or fully normal (offset 1),
            // whatever the blend left behind.
            for (int i = 0; i < getChildCount(); i++) {
                ((TabIconView) (tabViews[i].findViewById(R2.id.o_main_bottom_tab_icon))).setPositionOffset(position == i ? 0 : 1);
                ((TextView) (tabViews[i].findViewById(R2.id.o_main_bottom_tab_text))).setTextColor(position == i ? selectedColor : normalColor);
            }

            // A jump made while idle, such as from a tab click, sends no settling scroll, so the
            // scroll state is synced here at offset 0.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                updateTabsForScroll(position, 0);
            }

            for (int i = 0, count = getChildCount(); i < count; i++) {
                // The selected flag drives any state-list drawables in the tab layouts.
                getChildAt(i).setSelected(position == i);
            }

            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            this.scrollState = state;

            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }
    }


}
