/*
 * Hosts the news tab: a TabLayout paired with a ViewPager whose pages come from InfoPagerAdapter,
 * one per news type fetched from HsxApi. Views are bound in onCreateView and released in
 * onDestroyView. onViewCreated wires the pager and tabs, then triggers the first fetch. Requests
 * are collected in a CompositeSubscription that is unsubscribed in onDestroy. The static start
 * methods launch InfoActivity, not this fragment.
 */
package cn.velbetra.land.ui.main.tab.info;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.velbetra.anshang.R;
import hsx.app.rx.RxSchedulers;
import cn.velbetra.anshang.base.page.LazyFragment;
import cn.velbetra.anshang.emun.InformationTab;
import cn.velbetra.land.api.HsxApi;
import cn.velbetra.land.api.subscriber.ResultSubscriber;
import cn.velbetra.land.model.bean.NewsType;
import cn.velbetra.land.ui.info.InfoActivity;
import cn.velbetra.land.ui.info.InfoPagerAdapter;
import cn.velbetra.land.ui.main.MainActivity;

import java.util.List;

import retrofit2.adapter.rxjava.HttpException;

import rx.subscriptions.CompositeSubscription;

public class InfoFragment extends LazyFragment {

    @BindView(R.id.rlTitle)
    ViewGroup rlTitle;

    @BindView(R.id.llContent)
    ViewGroup content;
    @BindView(R.id.tab)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Set in onCreateView and used in onDestroyView to clear the bound view fields.
     */
    Unbinder unbinder;

    private InfoPagerAdapter pagerAdapter;

    /**
     * Stays null when the host is not a MainActivity; the status-bar padding is then skipped.
     */
    private MainActivity activity;

    private CompositeSubscription subscriptions = new CompositeSubscription();

    public static void start(Context context, InformationTab informationTab) {
        Intent intent = new Intent(context, InfoActivity.class);
        // The extra is keyed informationType; the one-argument overload below sends no such extra.
        intent.putExtra("informationType", informationTab);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK,
        // otherwise startActivity throws.
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, InfoActivity.class);
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not a MainActivity throws ClassCastException here; it is caught, so
        // activity simply stays null.
        try {
            activity = (MainActivity) getActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.tab_informations_f, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (activity != null) {
            // Adds the status-bar height on top of the existing top padding so the title clears
            // the status bar; left, right and bottom padding are set to 0.
            rlTitle.setPadding(0, activity.getStatusBarHeight() + rlTitle.getPaddingTop(), 0, 0);
        }
        // Keeps up to 8 pages on each side of the current one alive, so switching among up to 17
        // tabs does not recreate their fragments.
        viewPager.setOffscreenPageLimit(8);
        pagerAdapter = new InfoPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(viewPager);
        // Must run after pagerAdapter is created, because the success callback writes into it.
        onRefresh();
    }

    public void onRefresh() {
        subscriptions.add(HsxApi.getNewsTypes()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResultSubscriber<List<NewsType>>() {

                    @Override
                    public void onSuccess2(List<NewsType> newsTypes) {
                        // Replaces the adapter's types; notifyDataSetChanged makes the pager and
                        // the linked TabLayout rebuild their tabs.
                        pagerAdapter.setNewsTypes(newsTypes);
                        pagerAdapter.notifyDataSetChanged();
                    }

                    // Server and HTTP errors are ignored, so the pager keeps whatever types it
                    // already had.
                    @Override
                    public void onHsxError(int code, String msg) {

                    }

                    @Override
                    public void onHttpError(int code, HttpException exception) {

                    }
                }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending requests. An unsubscribed CompositeSubscription cannot be reused: any
        // later add, such as a later onRefresh call, is unsubscribed at once.
        subscriptions.unsubscribe();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields. A request still in flight lives on until onDestroy, and its
        // success path touches only pagerAdapter, not the bound views.
        unbinder.unbind();
    }
}
