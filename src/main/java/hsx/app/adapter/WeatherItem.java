/*
 * Grid cell for one forecast day. The position shown is saved on each bind, so taps report it to
 * the PositionListener. The cell is highlighted when the shared Selection holds that position. A
 * null forecast marks a day with no data.
 */
package hsx.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velbetra.api.weather.SeaForecast;

import hsx.app.R2;
import hsx.app.fragment.weather.PositionListener;
import hsx.app.selection.Selection;
import app.util.DateUtils;

import kale.adapter.item.AdapterItem;

/**
 * 天气网格中的一天：日期、风向、浪高；点击后翻到该天，选中的一格高亮
 */
public class WeatherItem implements AdapterItem<SeaForecast> {

    private Context context;
    private PositionListener listener;
    private Selection selection;
    /**
     * Updated on every bind so the listener set once in setViews reports the cell's current
     * position.
     */
    private int position;

    @BindView(R2.id.o_container)
    View container;
    @BindView(R2.id.o_tvDay)
    TextView tvDay;
    @BindView(R2.id.o_tvWind)
    TextView tvWind;
    @BindView(R2.id.o_tvWave)
    TextView tvWave;

    public WeatherItem(Context context, PositionListener listener, Selection selection) {
        this.context = context;
        this.listener = listener;
        this.selection = selection;
    }

    @Override
    public int getLayoutResId() {
        return R2.layout.o_item_weather;
    }

    @Override
    public void bindViews(View root) {
        ButterKnife.bind(this, root);
    }

    @Override
    public void setViews() {
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A disabled container does not fire click events, so days with no forecast never
                // report a position.
                listener.onPositionSelected(position);
            }
        });
    }

    @Override
    public void handleData(SeaForecast weather, int position) {
        this.position = position;
        // Only the cell whose position equals the Selection's value is highlighted. Cells redraw
        // only when they are bound again.
        container.setSelected(selection.getSelected() == position);
        // 没有预报的日子为 null
        container.setEnabled(weather != null);
        if (weather == null) {
            // The wind and wave fields are cleared too, so a reused cell shows nothing left over
            // from an earlier day.
            tvDay.setText(R2.string.o_none);
            tvWind.setText("");
            tvWave.setText("");
        } else {
            tvDay.setText(DateUtils.formatChineseDate(weather.timeMillis));
            tvWind.setText(weather.windDirection);
            tvWave.setText(weather.waveHeight);
        }
    }
}
