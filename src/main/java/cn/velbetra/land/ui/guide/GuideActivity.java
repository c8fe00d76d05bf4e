/*
 * Shows the guide pages in a ViewPager fed by GuidePagerAdapter, with a CircleIndicator following
 * the pager.
 */
package cn.velbetra.land.ui.guide;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.base.activity.BaseActivity;
import cn.velbetra.common.widget.CircleIndicator;

public class GuideActivity extends BaseActivity {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.indicator)
    CircleIndicator indicator;

    public static void start(Context context) {
        Intent intent = new Intent(context, GuideActivity.class);
        // The new-task flag is added for every caller, so start also works from a non-Activity
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_page);
        ButterKnife.bind(this);
        // ButterKnife.bind must run first, because it fills both fields that are used here.
        viewPager.setAdapter(new GuidePagerAdapter(getSupportFragmentManager()));
        indicator.setViewPager(viewPager);
    }
}
