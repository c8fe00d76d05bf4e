/*
 * Supplies TabManager with a fixed set of five filter panels, built once in the constructor in tab
 * order. getTabCount reports the list size, and createFragment hands back the already-built
 * instance at that index, so repeated calls for the same position return the same panel.
 */
package cn.velbetra.land.ui.pdd.list.filter;

import android.support.v4.app.Fragment;

import cn.velbetra.land.ui.pdd.list.filter.fish.FishSelectFragment;
import cn.velbetra.land.ui.pdd.list.filter.place.PlaceFilterFragment;
import cn.velbetra.land.ui.pdd.list.filter.price.PriceSortFilterFragment;
import cn.velbetra.land.ui.pdd.list.filter.smart.SmartFilterFragment;
import cn.velbetra.land.ui.pdd.list.filter.type.TypeFilterFragment;
import cn.velbetra.land.view.widget.filter.BaseFilterContentView;
import cn.velbetra.land.view.widget.filter.FilterPanel;
import cn.velbetra.land.view.widget.filter.tab.FilterTabListener;
import cn.velbetra.land.view.widget.filter.tab.TabManager;

import java.util.ArrayList;
import java.util.List;

public class FilterPagerAdapter extends TabManager {
    private List<FilterPanel> fragments2 = new ArrayList<>();

    public FilterPagerAdapter(Fragment f, FilterTabListener filterTabListener, BaseFilterContentView contentView) {
        super(f, filterTabListener, contentView);
        // The order here is the tab order; FishSelectFragment reports index 0 and sits first.
        fragments2.add(new FishSelectFragment());
        fragments2.add(new PlaceFilterFragment());
        fragments2.add(new PriceSortFilterFragment());
        fragments2.add(new SmartFilterFragment());
        fragments2.add(new TypeFilterFragment());
    }

    @Override
    public int getTabCount() {
        return fragments2.size();
    }

    @Override
    protected FilterPanel createFragment(int position) {
        // A position outside 0 to 4 makes ArrayList.get throw IndexOutOfBoundsException.
        return fragments2.get(position);
    }

}
