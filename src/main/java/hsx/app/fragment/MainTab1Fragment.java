/*
 * Home tab page whose entries each open another screen. onCreateView inflates the layout,
 * onViewCreated binds the click handlers through the generated MainTab1Fragment_ViewBinding, and
 * onDestroyView releases them, so the handlers can fire only while a view exists. Six entries
 * start their screen from the inherited activity field, while the publish entry hands the fragment
 * itself to PublishSortActivity.startForResult.
 */
package hsx.app.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import hsx.app.R2;
import hsx.app.activity.CustomPublishActivity;
import hsx.app.activity.JokeCatalogActivity;
import hsx.app.activity.MsgCatalogActivity;
import hsx.app.activity.NewsCatalogActivity;
import hsx.app.activity.PriceCatalogActivity;
import hsx.app.activity.PublishSortActivity;
import hsx.app.ui.weather.entry.WeatherEntryActivity;

/**
 * 首页：北斗短信、海洋天气、资讯、行情、笑话和发布的入口
 */
public class MainTab1Fragment extends BaseFragment {

    /**
     * Set in onViewCreated and used in onDestroyView; each new view of the fragment gets a fresh
     * binding, since unbinding the same binding twice throws.
     */
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R2.layout.o_page_main_tab1, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding waits until here because it looks up the entry views inside the inflated layout.
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the click listeners, so the destroyed view no longer calls back into this
        // fragment.
        unbinder.unbind();
    }

    @OnClick(R2.id.o_tvMessages)
    public void clickMessages(View view) {
        MsgCatalogActivity.start(activity);
    }

    @OnClick(R2.id.o_tvWeather)
    public void clickWeather(View view) {
        WeatherEntryActivity.start(activity);
    }

    @OnClick(R2.id.o_tvNews)
    public void clickNews(View view) {
        NewsCatalogActivity.start(activity);
    }

    @OnClick(R2.id.o_tvPriceLevel)
    public void clickPrice(View view) {
        PriceCatalogActivity.start(activity);
    }

    @OnClick(R2.id.o_tvJoke)
    public void clickJoke(View view) {
        JokeCatalogActivity.start(activity);
    }

    @OnClick(R2.id.o_tvPublish)
    public void clickPublish(View view) {
        // Unlike the other entries, this passes the fragment itself rather than the activity.
        PublishSortActivity.startForResult(this);
    }

    @OnClick(R2.id.o_tvCustomPublish)
    public void clickCustomPublish(View view) {
        CustomPublishActivity.start(activity);
    }
}
