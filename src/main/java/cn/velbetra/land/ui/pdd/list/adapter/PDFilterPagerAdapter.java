/*
 * Supplies a ViewPager with two PDFilterFragment pages built once in the constructor. Before
 * creating a page it looks for a fragment already registered under the tag FragmentPagerAdapter
 * gives that position, so after a restore getFragment returns the instance the FragmentManager
 * actually shows. getItem and getFragment read the same list.
 */
package cn.velbetra.land.ui.pdd.list.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import cn.velbetra.land.ui.pdd.list.PDFilterFragment;

import java.util.ArrayList;
import java.util.List;

public class PDFilterPagerAdapter extends FragmentPagerAdapter {

    private List<PDFilterFragment> fragments = new ArrayList<>();

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    public PDFilterPagerAdapter(FragmentManager fm, ViewPager container) {
        super(fm);
        // Reuse fragments already restored by the FragmentPagerAdapter tag scheme
        PDFilterFragment pdf0 = (PDFilterFragment) fm.findFragmentByTag("android:switcher:" + container.getId() + ":0");
        if (pdf0 == null) {
            pdf0 = PDFilterFragment.newInstance(true);
        }
        PDFilterFragment pdf1 = (PDFilterFragment) fm.findFragmentByTag("android:switcher:" + container.getId() + ":1");
        if (pdf1 == null) {
            pdf1 = PDFilterFragment.newInstance(true);
        }
        fragments.add(pdf0);
        fragments.add(pdf1);
    }

    /**
     * Valid indexes are 0 and 1; anything else throws from ArrayList.get.
     */
    public PDFilterFragment getFragment(int index) {
        return fragments.get(index);
    }


    @Override
    public int getCount() {
        return 2;
    }
}
