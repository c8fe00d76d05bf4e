/*
 * Shows the user's orders as tabs. ButterKnife binds the views, the toolbar becomes the action
 * bar, and an OrderPagerAdapter fills the pager that the TabLayout mirrors.
 */
package cn.velbetra.land.ui.pdd.order.list;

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
 * 我的订单
 */
public class MyOrderListActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Takes no extras; MakeOrderActivity opens it after a successful submission.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, MyOrderListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_list);
        ButterKnife.bind(this);
        toolbar.setTitle(R.string.my_order);
        setSupportActionBar(toolbar);
        viewPager.setAdapter(new OrderPagerAdapter(this, getSupportFragmentManager()));
        // Called after setAdapter so that the tabs are created from the adapter's page titles and
        // stay in step with swipes.
        tabLayout.setupWithViewPager(viewPager);
    }
}
