/*
 * Supplies two pages to a ViewPager: the market list first and the hot list second, titled from
 * string resources in the same order. Both fragments are created once in the constructor, and
 * getItem returns those same instances.
 */
package cn.velbetra.land.ui.information.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.base.page.LazyFragment;
import cn.velbetra.land.ui.information.fragment.HotListFragment;
import cn.velbetra.land.ui.information.fragment.MarketListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab Adapter
 */

public class InformationPagerAdapter extends FragmentPagerAdapter {
    private Context context;
    private List<LazyFragment> fragments = new ArrayList<>();
    /**
     * Entry i is the title of fragments entry i, so both must keep the same order; a position
     * beyond this array makes getPageTitle throw.
     */
    private int[] titleResIds = {
            R.string.information_prices,
            R.string.information_news
    };

    public InformationPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
        // Insertion order sets page positions: 0 is market and 1 is hot.
        fragments.add(new MarketListFragment());
        fragments.add(new HotListFragment());
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // Counts the fragments, not the titles, so each added fragment needs a matching title
        // resource.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(titleResIds[position]);
    }
}
