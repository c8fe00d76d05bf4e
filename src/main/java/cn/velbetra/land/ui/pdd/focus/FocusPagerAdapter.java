/*
 * Pages between two fragments for followed entries. The supply list sits at index 0 and the demand
 * list at index 1. Both fragments are created up front in the constructor and kept in a list.
 * Titles come from a string resource array in the same order.
 */
package cn.velbetra.land.ui.pdd.focus;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.base.page.LazyFragment;

import java.util.ArrayList;
import java.util.List;

public class FocusPagerAdapter extends FragmentPagerAdapter {
    private Context context;

    private List<LazyFragment> fragments = new ArrayList<>();

    /**
     * Must stay parallel to the fragments list. Index 0 titles the supply page and index 1 the
     * demand page.
     */
    private int[] titleResIds = new int[]{R.string.index_header_provider, R.string.index_header_buy};

    public FocusPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
        fragments.add(SupplyFocusFragment.newInstance());
        fragments.add(DemandFocusFragment.newInstance());
    }

    /**
     * Returns the instances made in the constructor, so the same fragment object is handed out for
     * a given position each time.
     */
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * Resolves the title resource for the page through the stored Context.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(titleResIds[position]);
    }
}
