/*
 * ViewPager adapter with one page per forecast in the list, in list order.
 */
package hsx.app.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.velbetra.api.weather.SeaForecast;

import hsx.app.fragment.weather.DayWeatherFragment;

import java.util.List;

/**
 * 天气详情翻页：每页一天，第0页为今天
 */
public class DayWeatherAdapter extends PagerAdapter {

    /**
     * The list is not copied, so changes to it show after notifyDataSetChanged().
     */
    private List<SeaForecast> weathers;

    public DayWeatherAdapter(List<SeaForecast> weathers) {
        this.weathers = weathers;
    }

    @Override
    public int getCount() {
        return weathers.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so a key matches only that same
        // view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // DayWeatherFragment is used here only to build and fill the page. Its layout is inflated,
        // then bindViews, setViews and handleData run in that order, and the fragment is never
        // attached to a fragment manager.
        DayWeatherFragment item = new DayWeatherFragment();
        View view = LayoutInflater.from(container.getContext()).inflate(item.getLayoutResId(), container, false);
        item.bindViews(view);
        item.setViews();
        item.handleData(weathers.get(position), position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * 数据刷新后重建所有页面
     */
    @Override
    public int getItemPosition(Object object) {
        // Every page counts as gone after notifyDataSetChanged(), so each one is destroyed and
        // built again from the current list.
        return POSITION_NONE;
    }
}
