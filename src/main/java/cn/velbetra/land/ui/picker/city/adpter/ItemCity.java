/*
 * Adapter item that uses the city row layout, binds its head and name views with ButterKnife in
 * bindViews, and shows only the city name in handleData.
 */
package cn.velbetra.land.ui.picker.city.adpter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velbetra.anshang.R;
import cn.velbetra.land.model.bean.City;

public class ItemCity implements kale.adapter.item.AdapterItem<City> {
    @BindView(R.id.tvHead)
    TextView mTvHead;
    @BindView(R.id.tvName)
    TextView mTvName;

    @Override
    public int getLayoutResId() {
        return R.layout.item_city;
    }

    @Override
    public void bindViews(View root) {
        ButterKnife.bind(this,root);
    }

    @Override
    public void setViews() {

    }

    @Override
    public void handleData(City city, int position) {
        mTvName.setText(city.name);

    }
}
