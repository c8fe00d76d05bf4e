/*
 * Fills one row of a day-by-day sea forecast list. The adapter library inflates the layout from
 * getLayoutResId, and bindViews attaches the three text views through ButterKnife. handleData then
 * writes the day, the wind direction and the wave height for each item.
 */
package hsx.app.fragment.weather;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velbetra.api.weather.SeaForecast;

import hsx.app.R;
import app.util.DateUtils;

import kale.adapter.item.AdapterItem;

public class DayWeatherFragment implements AdapterItem<SeaForecast> {

	@BindView(R.id.o_tvDay)
	TextView tvDay;

	@BindView(R.id.o_tvWind)
	TextView tvWind;

	@BindView(R.id.o_tvWave)
	TextView tvWave;

	private SeaForecast weatherItem;

	@Override
	public int getLayoutResId() {
		return R.layout.o_page_weather_day;
	}

	@Override
	public void bindViews(View view) {
		ButterKnife.bind(this, view);
	}

	@Override
	public void setViews() {

	}

	@Override
	public void handleData(SeaForecast item, int postion) {
		weatherItem = item;
		// Only the row at position 0 gets the today marker appended to its date.
		if (postion == 0) {
			tvDay.setText(DateUtils.formatChineseDate(item.timeMillis) + "(今天)");
		} else {
			tvDay.setText(DateUtils.formatChineseDate(item.timeMillis));
		}
		tvWind.setText(item.windDirection);
		tvWave.setText("浪高：" + item.waveHeight);
	}
}
