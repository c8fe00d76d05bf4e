/*
 * This hosts the emoji pages in a ViewPager with a circle indicator. The page count is the
 * registry's emoji count divided by 20, rounded up. It is computed in onCreateView, before
 * onViewCreated builds the adapter, because the adapter's constructor creates one
 * EmojiPageFragment per page and reads pageCount. applyEmojiSize passes a new panel height to the
 * pages, which resize their grid cells.
 */
package hsx.app.fragment.emoji;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.velbetra.api.emoji.EmojiRegistry;
import cn.velbetra.common.widget.CircleIndicator;

import hsx.app.R;
import hsx.app.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class EmojiPanelFragment extends BaseFragment {

    private View rootView;
    private int pageCount;

    private EmojiPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private CircleIndicator indicator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.o_chat_emoji_layout, container, false);
        //计算emoji页数
        pageCount = computePageCount();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        indicator = (CircleIndicator) view.findViewById(R.id.o_indicator);
        viewPager = (ViewPager) view.findViewById(R.id.o_viewPager);
        // The pages are added to the panel's own FragmentManager, which is the one they query for
        // R.id.o_below.
        pagerAdapter = new EmojiPagerAdapter(getFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        indicator.setViewPager(viewPager);
    }

    /**
     * 应用新的Emoji大小信息
     */
    public void applyEmojiSize(int panelHeight) {
        for (EmojiPageFragment fragment : pagerAdapter.getPages()) {
            // Only pages that report hasActivity() are updated.
            if (fragment.hasActivity()) {
                fragment.updateItemHeight(panelHeight);
            }
        }
    }

    /**
     * 根据emoji的个数计算页数
     */
    public int computePageCount() {
        /**
         * 一个表情页展示20个表情，+1为表情删除键
         */
        int pageCount;
        // Rounds up: 45 emoji give 3 pages (45 % 20 is 5), 40 give exactly 2, and 0 gives 0 pages.
        if (EmojiRegistry.getInstance().getEmojiMap().size() % 20 > 0) {
            pageCount = EmojiRegistry.getInstance().getEmojiMap().size() / 20 + 1;
        } else {
            pageCount = EmojiRegistry.getInstance().getEmojiMap().size() / 20;
        }
        return pageCount;
    }

    private class EmojiPagerAdapter extends FragmentPagerAdapter {
        /**
         * The list is pre-filled with one page per index, each carrying its index as ARG_PAGE_NUM.
         */
        private List<EmojiPageFragment> pages = new ArrayList<>();

        public EmojiPagerAdapter(FragmentManager fm) {
            super(fm);
            for (int i = 0; i < pageCount; i++) {
                EmojiPageFragment page = new EmojiPageFragment();
                Bundle bundle = new Bundle();
                bundle.putInt(EmojiPageFragment.ARG_PAGE_NUM, i);
                page.setArguments(bundle);
                pages.add(page);
            }
        }

        @Override
        public Fragment getItem(int position) {
            return pages.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass may return a fragment the FragmentManager already holds for this
            // position instead of the pre-built one. Storing the result keeps getPages() pointing
            // at the live instances that applyEmojiSize updates.
            EmojiPageFragment page = (EmojiPageFragment) super.instantiateItem(container, position);
            pages.set(position, page);
            return page;
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        public List<EmojiPageFragment> getPages() {
            return pages;
        }
    }
}
