/*
 * Row binder for one stored weather record. It shows the record's date and its text.
 */
package hsx.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velbetra.api.db.table.WeatherRecord;

import hsx.app.R2;
import app.util.DateUtils;

import kale.adapter.item.AdapterItem;

/**
 * Adapter item for one cached forecast in the weather catalog: its day and its text.
 */
public class WeatherCatalogItem implements AdapterItem<WeatherRecord> {

    private Context context;
    @BindView(R2.id.o_tvDay) TextView tvDay;
    @BindView(R2.id.o_tvContent) TextView tvContent;

    public WeatherCatalogItem(Context context) {
        this.context = context;
    }

    @Override
    public int getLayoutResId() {
        return R2.layout.o_item_weather_catalog;
    }

    @Override
    public void bindViews(View root) {
        ButterKnife.bind(this, root);
    }

    @Override
    public void setViews() {

    }

    /**
     * For example, day 2 becomes 172800000 ms. The long multiplier keeps large day counts such as
     * 19000 (1641600000000 ms) from overflowing int.
     */
    @Override
    public void handleData(WeatherRecord record, int position) {
        // The record's time is a day number counted from the Unix epoch.
        tvDay.setText(DateUtils.formatDate(record.getTime() * 86400000L));
        tvContent.setText(record.getContent());
    }
}
