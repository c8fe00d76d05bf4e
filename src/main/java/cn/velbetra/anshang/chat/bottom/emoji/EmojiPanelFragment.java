/*
 * Hosts the emoji pages in a ViewPager and links a circle indicator to it. onCreateView computes
 * the page count before onViewCreated builds the pager adapter, which needs that count to create
 * one EmojiPageFragment per page, each with its page index as an argument. updatePageSelection
 * passes a new panel height to the attached pages so their grid cells resize.
 */
package cn.velbetra.anshang.chat.bottom.emoji;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.base.page.LazyFragment;
import cn.velbetra.common.widget.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

public class EmojiPanelFragment extends LazyFragment {
    private View rootView;
    private CircleIndicator indicator;
    private ViewPager viewPager;
    private int pageCount;
    private EmojiPagerAdapter pagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.chat_emoji_layout, container, false);
        // This must run before onViewCreated, because the adapter constructor loops over
        // pageCount.
        pageCount = computePageCount();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        indicator = (CircleIndicator) view.findViewById(R.id.indicator);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        // The page fragments are added to the same fragment manager that hosts this panel.
        pagerAdapter = new EmojiPagerAdapter(getFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        indicator.setViewPager(viewPager);
    }

    public void updatePageSelection(int height) {
        for (EmojiPageFragment pageFragment : pagerAdapter.getPages()) {
            // Only pages that report being attached receive the new height.
            if (pageFragment.isHostAttached()) {
                pageFragment.setItemHeight(height);
            }
        }
    }

    /**
     * 每页20个表情，计算所需页数
     */
    public int computePageCount() {
        // Rounds up, e.g. the registry's 100 entries give 100 % 20 = 0, so 5 pages; 101 entries
        // would give 6.
        return EmojiRegistry.getInstance().getEmojiMap().size() % 20 > 0 ? (EmojiRegistry.getInstance().getEmojiMap().size() / 20 + 1) : EmojiRegistry.getInstance()
                .getEmojiMap().size()
                / 20;
    }

    /**
     * All page fragments are created up front, and getItem hands back these same instances.
     * instantiateItem records the instance the manager actually attaches, so getPages reaches the
     * fragments the pager shows.
     */
    private class EmojiPagerAdapter extends FragmentPagerAdapter {
        private List<EmojiPageFragment> pages = new ArrayList<>();

        public EmojiPagerAdapter(FragmentManager fm) {
            super(fm);
            // Each page learns its index only through the arguments Bundle, which
            // EmojiPageFragment reads in onAttach.
            for (int i = 0; i < pageCount; i++) {
                EmojiPageFragment pageFragment = new EmojiPageFragment();
                Bundle args = new Bundle();
                args.putInt(EmojiPageFragment.PAGE_NUM_KEY, i);
                pageFragment.setArguments(args);
                pages.add(pageFragment);
            }
        }

        @Override
        public Fragment getItem(int position) {
            return pages.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            EmojiPageFragment pageFragment = (EmojiPageFragment) super.instantiateItem(container, position);
            pages.set(position, pageFragment);
            return pageFragment;
        }

        @Override
        public int getCount() {
            // The same count the constructor used, so getItem never indexes past the list.
            return pageCount;
        }

        public List<EmojiPageFragment> getPages() {
            return pages;
        }
    }


}
