/*
 * Shows the user's followed items as tabs. ButterKnife binds the toolbar, tabs and pager, and the
 * toolbar becomes the action bar. A FocusPagerAdapter then fills the pager, and the TabLayout
 * mirrors it.
 */
package cn.velbetra.land.ui.pdd.focus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.base.activity.BaseActivity;

/**
 * 我的关注
 */
public class MyFocusActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Plain entry point that needs no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, MyFocusActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_focus);
        ButterKnife.bind(this);
        toolbar.setTitle(R.string.my_focus);
        setSupportActionBar(toolbar);
        viewPager.setAdapter(new FocusPagerAdapter(this, getSupportFragmentManager()));
        // Must follow setAdapter, because setupWithViewPager builds the tabs from the adapter's
        // page titles.
        tabLayout.setupWithViewPager(viewPager);
    }
}
