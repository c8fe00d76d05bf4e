package cn.velbetra.land.ui.picker.city.adpter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velbetra.anshang.R;
import cn.velbetra.land.model.bean.City;

/**
 * Row for the layout item_city. Binding a City writes only mTvName; mTvHead keeps whatever the
 * layout gives it.
 */
public class ItemCity implements kale.adapter.a.a_2<City> {
    @BindView(R.id.tvHead)
    TextView mTvHead;
    @BindView(R.id.tvName)
    TextView mTvName;

    @Override
    public int a() {
        return R.layout.item_city;
    }

    @Override
    public void a(View root) {
        ButterKnife.bind(this,root);
    }

    @Override
    public void b() {

    }

    @Override
    public void a(City city, int position) {
        mTvName.setText(city.name);

    }
}
