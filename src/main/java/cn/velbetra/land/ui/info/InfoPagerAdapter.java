/*
 * Builds one NewsFragment per news type and pages through them, with each type's name as the tab
 * title. Fragments and titles are parallel lists, so equal indexes refer to the same type.
 */
package cn.velbetra.land.ui.info;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.velbetra.land.model.bean.NewsType;
import cn.velbetra.land.ui.info.news.NewsFragment;

import java.util.ArrayList;
import java.util.List;

public class InfoPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    public InfoPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Each call clears both lists first, so a second call replaces the pages instead of adding to
     * them. An empty list leaves zero pages.
     */
    public void setNewsTypes(List<NewsType> newsTypes) {
        fragments.clear();
        titles.clear();
        for (NewsType type : newsTypes) {
            fragments.add(NewsFragment.newInstance(type));
            titles.add(type.getName());
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
