/*
 * Supplies a two-page pager with the personal form at index 0 and the company form at index 1.
 * Both fragments are created eagerly in the constructor, and getCount returns a fixed 2 that
 * matches the list size, so any other index makes getItem throw.
 */
package cn.velbetra.land.ui.auth.authentication;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.velbetra.land.ui.auth.authentication.fragment.CompanyAuthenticationFragment;
import cn.velbetra.land.ui.auth.authentication.fragment.PersonalAuthenticationFragment;

import java.util.ArrayList;
import java.util.List;

public class AuthenticationPagerAdapter extends FragmentPagerAdapter {
    
    private List<Fragment> fragments;
    
    public AuthenticationPagerAdapter(FragmentManager fm) {
        super(fm);
        fragments = new ArrayList<>();
        fragments.add(new PersonalAuthenticationFragment());
        fragments.add(new CompanyAuthenticationFragment());
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return 2;
    }
}
