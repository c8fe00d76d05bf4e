/*
 * Keeps one filter panel and one tab holder per tab position, creating each lazily and reusing it
 * afterwards. Subclasses supply the tab count and build new panels. obtainFragment first looks in
 * the fragment manager for a panel stored under a tag built from the content view's tag and the
 * position, so a restored panel is reused rather than duplicated. Every holder shares the same
 * callback and content view.
 */
package cn.velbetra.land.view.widget.filter.tab;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;

import cn.velbetra.land.view.widget.filter.BaseFilterContentView;
import cn.velbetra.land.view.widget.filter.FilterPanel;

import com.orhanobut.logger.Logger;

public abstract class TabManager {

    private FragmentManager fragmentManager;

    private SparseArray<FilterTabHolder> tabHolders;
    private SparseArray<FilterPanel> fragments;

    private FilterTabListener callback;
    private BaseFilterContentView contentView;

    /**
     * The content tag is set from the host fragment's tag before any lookup, because
     * obtainFragment builds its lookup tags from it.
     */
    protected TabManager(Fragment fragment, FilterTabListener callback, BaseFilterContentView contentView) {
        this.tabHolders = new SparseArray<>();
        this.fragments = new SparseArray<>();
        fragmentManager = fragment.getFragmentManager();
        this.callback = callback;
        this.contentView = contentView;
        this.contentView.setContentTag(fragment.getTag());
        callback.setContentView(this.contentView);
    }

    public abstract int getTabCount();

    protected abstract FilterPanel createFragment(int position);

    public FilterPanel obtainFragment(int position) {
        String tag = BaseFilterContentView.makeTag(contentView.getContentViewTag(), position);
        FilterPanel fragment = (FilterPanel) fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            Logger.e("筛选条reload");
        } else {
            fragment = createFragment(position);
        }
        // Reused and new panels alike are recorded and rebound, so a restored panel gets a live
        // holder.
        fragments.put(position, fragment);
        fragment.bindHolder(getTabHolder(position));
        return fragment;
    }

    public FilterTabHolder getTabHolder(int position) {
        FilterTabHolder holder = tabHolders.get(position);
        if (holder == null) {
            holder = new FilterTabHolder(position, callback, contentView);
            tabHolders.put(position, holder);
        }
        return holder;
    }

    public FilterPanel peekFragment(int position) {
        return fragments.get(position);
    }

    public FilterTabListener getCallback() {
        return callback;
    }

    public BaseFilterContentView getContentView() {
        return contentView;
    }

    /**
     * When content is open this closes the filter and returns true, so the caller stops further
     * back handling.
     */
    public boolean dispatchBackPressed() {
        if (contentView.isOpened()) {
            callback.reset();
            return true;
        }

        return false;
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }
}
