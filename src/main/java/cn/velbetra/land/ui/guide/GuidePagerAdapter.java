/*
 * Supplies the guide pager with four fixed fragments, all showing the same drawable. Only the
 * fourth is marked last, so only it shows the finish button.
 */
package cn.velbetra.land.ui.guide;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.velbetra.anshang.R;

import java.util.ArrayList;
import java.util.List;

public class GuidePagerAdapter extends FragmentPagerAdapter {

    private List<GuideFragment> fragments = new ArrayList<>();

    public GuidePagerAdapter(FragmentManager fm) {
        super(fm);
        fragments.add(GuideFragment.newNotLastInstance(R.drawable.launch));
        fragments.add(GuideFragment.newNotLastInstance(R.drawable.launch));
        fragments.add(GuideFragment.newNotLastInstance(R.drawable.launch));
        fragments.add(GuideFragment.newInstance(R.drawable.launch, true));
    }

    /**
     * Returns the pre-built instance for the position; any position outside 0 to 3 throws from the
     * list.
     */
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
