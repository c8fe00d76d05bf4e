/*
 * Supplies the four order-list tabs, each an OrderListFragment for one status, and takes each
 * tab's title from a parallel array by position.
 */
package cn.velbetra.land.ui.pdd.order.list;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.velbetra.anshang.base.page.LazyFragment;

import java.util.ArrayList;
import java.util.List;

public class OrderPagerAdapter extends FragmentPagerAdapter {

    private Context context;
    private List<LazyFragment> fragments = new ArrayList<>();
    /**
     * Titles line up by index with the fragments added in the constructor, so the two lists must
     * change together.
     */
    private String[] titles = new String[]{"指派中", "已指派", "已完成", "取消"};

    public OrderPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
        // The statuses are 0, 1, 2 and -1 in tab order, so the last tab lists status -1.
        fragments.add(OrderListFragment.newInstance(0));
        fragments.add(OrderListFragment.newInstance(1));
        fragments.add(OrderListFragment.newInstance(2));
        fragments.add(OrderListFragment.newInstance(-1));
    }

    @Override
    public Fragment getItem(int position) {
        // Fragments are created once in the constructor and returned by position, not built anew
        // on each call.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
