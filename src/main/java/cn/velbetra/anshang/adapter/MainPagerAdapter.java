/*
 * Supplies the four pages of the main screen to a ViewPager, in this order: index, info, chat and
 * settings. Each fragment is created once together with the adapter and kept in a list, so getItem
 * returns the same instance for a position and getCount is always four.
 */
package cn.velbetra.anshang.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.velbetra.anshang.chat.conversation.ChatIndexFragment;
import cn.velbetra.land.ui.main.tab.index.MainTabIndexFragment;
import cn.velbetra.land.ui.main.tab.info.InfoFragment;
import cn.velbetra.land.ui.main.tab.setting.MainTabSettingFragment;

import java.util.ArrayList;
import java.util.List;

public class MainPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();
    private MainTabIndexFragment indexFragment = new MainTabIndexFragment();
    private InfoFragment infoFragment = new InfoFragment();
    private ChatIndexFragment chatFragment = new ChatIndexFragment();
    private MainTabSettingFragment settingFragment = new MainTabSettingFragment();

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
        fragments.add(indexFragment);
        fragments.add(infoFragment);
        fragments.add(chatFragment);
        fragments.add(settingFragment);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public void release() {
        // release only asks the chat page to refresh; the other pages are left as they are.
        chatFragment.refresh();
    }
}
