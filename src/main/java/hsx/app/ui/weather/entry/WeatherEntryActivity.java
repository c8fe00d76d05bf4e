/*
 * Menu screen with three tiles for the east, south and Bohai sea forecasts. Creating it lays out
 * the tiles, routes their clicks through onClick and asks the presenter to fetch news. The fetched
 * records reach the south and Bohai screens over the event bus, not through this activity.
 */
package hsx.app.ui.weather.entry;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;

import mvp.base.MvpActivity;

import cn.velbetra.common.widget.scalelayout.ScaleFrameLayout;

import hsx.app.R;
import hsx.app.activity.WeatherHomeActivity_v2;
import hsx.app.ui.weather.bohai.BohaiActivity;
import hsx.app.ui.weather.south.SouthActivity;

public class WeatherEntryActivity extends MvpActivity<EntryContract.View, EntryPresenter>
        implements View.OnClickListener, EntryContract.View {

    public static void start(Context context) {
        context.startActivity(new Intent(context, WeatherEntryActivity.class));
    }

    private Toolbar toolbar;
    private ScaleFrameLayout eastWeather;
    private ScaleFrameLayout southWeather;
    private ScaleFrameLayout bohaiWeather;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.o_activity_weather_entrance);

        // Views are looked up by hand, so every id must exist in the layout, or the casts and
        // listener calls below fail.
        toolbar = (Toolbar) findViewById(R.id.o_toolbar);
        eastWeather = (ScaleFrameLayout) findViewById(R.id.o_eastWeather);
        southWeather = (ScaleFrameLayout) findViewById(R.id.o_southWeather);
        bohaiWeather = (ScaleFrameLayout) findViewById(R.id.o_bohaiWeather);

        eastWeather.setOnClickListener(this);
        southWeather.setOnClickListener(this);
        bohaiWeather.setOnClickListener(this);

        setSupportActionBar(toolbar);

        // The fetch starts before any tile is chosen; its outcome goes out on the bus, not to this
        // view.
        presenter.loadData();
    }


    @Override
    public void onClick(View v) {
        // Dispatches by view id; clicks from any other view do nothing.
        if (v.getId() == R.id.o_eastWeather) {
            WeatherHomeActivity_v2.start(this);
        } else if (v.getId() == R.id.o_southWeather) {
            SouthActivity.start(this);
        } else if (v.getId() == R.id.o_bohaiWeather) {
            BohaiActivity.start(this);
        }
    }
}
