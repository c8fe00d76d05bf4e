/*
 * Shows recent weather records for one place and tells the hosting activity whether they are
 * current. onViewCreated wires the RecyclerView to a list adapter, gives an MVCNormalHelper a data
 * adapter and a data source, and triggers a refresh. The data source reads up to ten records from
 * PlaceTimeDao and reports outdated or up-to-date to the WeatherHomeActivity. The data adapter
 * then copies the result into the items list behind the RecyclerView adapter. setPlace swaps the
 * place and refreshes again.
 */
package hsx.app.fragment.weather;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.velbetra.api.db.dao.PlaceTimeDao;
import cn.velbetra.api.db.table.WeatherRecord;
import cn.velbetra.api.weather.Place;

import com.shizhefei.mvc.IDataAdapter;
import com.shizhefei.mvc.IDataSource;
import com.shizhefei.mvc.MVCNormalHelper;

import hsx.app.R;
import hsx.app.activity.WeatherHomeActivity;
import hsx.app.adapter.WeatherCatalogItem;
import hsx.app.fragment.BaseFragment;
import hsx.app.widget.divider.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import kale.adapter.item.AdapterItem;
import kale.adapter.CommonRcvAdapter;

@Deprecated
public class WeatherCatalogFragment extends BaseFragment {

	@BindView(R.id.o_recyclerView)
	RecyclerView mRecyclerView;
	private Unbinder unbinder;

	private MVCNormalHelper<List<WeatherRecord>> mvcHelper;

	/**
	 * Place whose records are read; onCreate may replace it from the arguments, and setPlace may
	 * replace it later.
	 */
	private Place place = Place.LVSI;

	/**
	 * Shared by the RecyclerView adapter and CatalogAdapter, so refreshed data reaches the screen
	 * by refilling this list in place.
	 */
	private List<WeatherRecord> items = new ArrayList<>();
	private CommonRcvAdapter adapter = new CommonRcvAdapter<WeatherRecord>(items) {
		@NonNull
		@Override
		public AdapterItem createItem(Object o) {
			return new WeatherCatalogItem(context);
		}
	};

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without a weatherPlaceId argument the default place stays in use.
		if (getArguments().containsKey("weatherPlaceId")) {
			int id = getArguments().getInt("weatherPlaceId");
			place = Place.getValueById(id);
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return LayoutInflater.from(activity).inflate(R.layout.o_page_weather, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		unbinder = ButterKnife.bind(this, view);
		mRecyclerView.setItemAnimator(new DefaultItemAnimator());
		mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
		// Above API 22 the color is read through Context.getColor, which exists only from API 23;
		// older devices use the Resources call.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) { //API 23
			mRecyclerView.addItemDecoration(new DividerItemDecoration(context.getColor(R.color.o_color_eee)));
		} else {
			mRecyclerView.addItemDecoration(new DividerItemDecoration(context.getResources().getColor(R.color.o_color_eee)));
		}
		mRecyclerView.setAdapter(adapter);
		mvcHelper = new MVCNormalHelper<>(view, new cn.xuzhijun.refresh.view.LoadViewFactory());

		mvcHelper.setAdapter(new CatalogAdapter());

		mvcHelper.setDataSource(new CatalogDataSource());
		// The adapter and the data source must be set before this first refresh, which loads the
		// records for the current place.
		mvcHelper.refresh();
	}

	/**
	 * Needs onViewCreated to have run, because mvcHelper is created there.
	 */
	public void setPlace(Place place) {
		this.place = place;
		mvcHelper.refresh();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (unbinder != null) {
			unbinder.unbind();
		}
	}

	private class CatalogAdapter implements IDataAdapter {

		@Override
		public Object getData() {
			return getItems();
		}

		@Override
		public void notifyDataChanged(Object data, boolean isRefresh) {
			setItems((List<WeatherRecord>) data, isRefresh);
		}

		/**
		 * isRefresh is ignored: each call replaces the whole list and redraws it.
		 */
		public void setItems(List<WeatherRecord> forecasts, boolean isRefresh) {
			items.clear();
			items.addAll(forecasts);
			adapter.notifyDataSetChanged();
		}

		public List<WeatherRecord> getItems() {
			return items;
		}

		@Override
		public boolean isEmpty() {
			return items.isEmpty();
		}
	}

	private class CatalogDataSource implements IDataSource {

		PlaceTimeDao placeTimeDao = PlaceTimeDao.getInstance();

		@Override
		public Object loadMore() throws Exception {
			// hasMore returns false, so there is no further page, and loadMore yields null.
			return refreshNothing();
		}

		@Override
		public Object refresh() throws Exception {
			return loadCachedForecast();
		}

		@Override
		public boolean hasMore() {
			return false;
		}
		public List<WeatherRecord> loadCachedForecast() throws Exception {
			// Reads up to ten recent records for the place's id; the list is returned to the
			// helper whatever the freshness check finds.
			List<WeatherRecord> recentRecords = placeTimeDao.getRecentPlaceTimes(place.id, 10);

			// Current time as whole days since the epoch in UTC. For example, 1 700 000 000 000 ms
			// gives 1 700 000 000 s, then 472 222 h, then 19 675 days. Record times are compared
			// against this day count.
			long today = System.currentTimeMillis() / 1000 / 3600 / 24;
			if (recentRecords.size() > 0) {
				// only the first record decides whether the forecast is current
				for (WeatherRecord record : recentRecords) {
					// Status callbacks go through runOnUiThread so they run on the main thread,
					// and the cast requires the activity to be a WeatherHomeActivity.
					if (record.getTime() != today) {
						activity.runOnUiThread(() -> {
							((WeatherHomeActivity)activity).onWeatherOutdated();
						});
					} else {
						activity.runOnUiThread(() -> {
							((WeatherHomeActivity)activity).onWeatherUpToDate();
						});
					}
					break;
				}
			} else {
				// Having no records at all counts as outdated.
				activity.runOnUiThread(() -> {
					((WeatherHomeActivity)activity).onWeatherOutdated();
				});
			}
			return recentRecords;
		}

		public List<WeatherRecord> refreshNothing() {
			return null;
		}
	}
}
