/*
 * Main page with three tab pages in a ViewPager, which the bottom tab layout controls.
 */
package hsx.app.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import hsx.app.R2;
import hsx.app.widget.bottom.MainBottomTabLayout;

/**
 * 渔船版主页：底部标签切换各页
 */
public class MainFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R2.layout.o_fragment_main, container, false);
        ViewPager viewPager = (ViewPager) view.findViewById(R2.id.o_viewPager);
        // A new set of pages is made each time the view is created. The adapter hands out these
        // same instances by index.
        final Fragment[] pages = {new MainTab1Fragment(), new MainTab3Fragment(), new MainTab4Fragment()};
        // The child fragment manager keeps the pages nested inside this fragment.
        // FragmentPagerAdapter calls getItem only when that manager does not already hold a
        // fragment for the position.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        ((MainBottomTabLayout) view.findViewById(R2.id.o_bottomTab)).setViewPager(viewPager);
        return view;
    }
}
