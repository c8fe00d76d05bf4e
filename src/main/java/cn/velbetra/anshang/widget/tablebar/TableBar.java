/*
 * Horizontal bar that treats each inflated child as a tab and links the tabs to a ViewPager. A tap
 * passes through an optional interceptor before it switches pages. Each page selection from the
 * pager marks only the matching tab as selected. setViewPager must come after inflation, because
 * it indexes the tab array built in onFinishInflate.
 */
package cn.velbetra.anshang.widget.tablebar;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class TableBar extends LinearLayout {

    private ViewPager viewPager;
    private BarTextIco[] tabs;
    private TabInterceptor listener;

    public interface TabInterceptor {
        boolean intercept(int index);
    }

    public TableBar(Context context) {
        super(context);
    }

    public TableBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(11)
    public TableBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public TableBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Every child must be a BarTextIco, or the cast below throws. Zero width with weight 1
        // makes the tabs share the bar's width equally.
        tabs = new BarTextIco[getChildCount()];

        for (int i = 0; i < getChildCount(); i++) {
            tabs[i] = (BarTextIco) getChildAt(i);
            LayoutParams lp = (LayoutParams) tabs[i].getLayoutParams();
            lp.width = 0;
            lp.weight = 1;
            // Each listener captures its own index, so tab i always asks for page i.
            tabs[i].setOnClickListener(new TabClickListener(i));
        }
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        this.viewPager.addOnPageChangeListener(new PageChangeListener());
        // Marks the starting tab, since onPageSelected only reports later changes. This assumes
        // the pager's current index is below the tab count.
        tabs[this.viewPager.getCurrentItem()].setSelected(true);
    }

    class TabClickListener implements OnClickListener {

        private int position;

        public TabClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (listener == null) {
                goToPage();
            } else if (listener.intercept(position)) {
                goToPage();
            }
        }

        private void goToPage() {
            if (viewPager != null) {
                viewPager.setCurrentItem(position, false);
            }
        }
    }

    public void setListener(TabInterceptor listener) {
        this.listener = listener;
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Clearing every other tab keeps exactly one tab selected.
            for (int i = 0; i < tabs.length; i++) {
                if (position == i) {
                    tabs[i].setSelected(true);
                } else {
                    tabs[i].setSelected(false);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
