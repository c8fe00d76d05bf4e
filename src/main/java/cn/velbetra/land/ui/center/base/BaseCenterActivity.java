/*
 * Base screen for a paged list of service centres. onCreate builds the toolbar, the RecyclerView
 * and the pull-to-refresh container, and wraps the subclass's data source and adapter in an
 * MVCHelper. It then seeds the city from LocationManager. Tapping the city text opens the city
 * picker; a returned name goes through refreshArea, which updates the label and passes the
 * resolved address observable to applyFilter. Subclass hooks are called inside onCreate, so they
 * must not rely on anything the subclass sets after calling super.onCreate.
 */
package cn.velbetra.land.ui.center.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.base.activity.BaseActivity;
import cn.velbetra.land.event.ListRefreshHelper;
import cn.velbetra.land.location.LocationManager;
import cn.velbetra.land.model.bean.AddressLevel_A;
import cn.velbetra.land.model.bean.AddressLevel_B;
import cn.velbetra.land.model.bean.AddressLevel_C;
import cn.velbetra.land.ui.center.search.CenterType;
import cn.velbetra.land.ui.center.search.SearchCenterActivity;
import cn.velbetra.land.ui.picker.city.CityPikerActivity;
import cn.xuzhijun.refresh.PullToRefreshView;

import com.shizhefei.mvc.IAsyncDataSource;
import com.shizhefei.mvc.IDataAdapter;
import com.shizhefei.mvc.MVCHelper;
import com.shizhefei.mvc.data.Data3;

import java.util.List;

import rx.Observable;

/**
 * 服务中心列表页：标题栏、当前城市（点击换城市）、搜索入口和分页列表。
 * The layout must hold R.id.toolbar, R.id.tvArea, R.id.tvSearch, R.id.ptrFLayout and
 * R.id.recyclerView. The list starts filtered by the located city; every city change reaches the
 * subclass through applyFilter, which resets and reloads the list.
 */
public abstract class BaseCenterActivity<T> extends BaseActivity {

    /**
     * Request code for the city picker; onActivityResult uses it to tell the picker's result apart
     * from other results.
     */
    private static final int REQUEST_CITY = 667;

    /**
     * Created in onCreate and destroyed in onDestroy, so subclasses may use it only between the
     * two, for example to reload after applyFilter.
     */
    protected MVCHelper<List<T>> listHelper;

    private TextView tvArea;
    /**
     * The city currently shown; it is passed to search as is and looked up again on every change.
     */
    private String cityName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setTitle(getTitleText());
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar here because it was made the action bar on the
        // line before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(isBackEnabled());

        RecyclerView recyclerView = findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(ListRefreshHelper.createItemDecoration(this));
        PullToRefreshView refreshView = findView(R.id.ptrFLayout);
        ListRefreshHelper.initRefreshView(refreshView);
        // Not refreshable: pulling the list down does not reload it.
        refreshView.setEnabled(isRefreshable());
        // Built after the refresh view is configured and before the first city is applied, so
        // applyFilter always finds listHelper set.
        listHelper = ListRefreshHelper.createMvcHelper(refreshView, getDataSource(), getAdapter());

        tvArea = findView(R.id.tvArea);
        tvArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started for a result so that the chosen city comes back through
                // onActivityResult.
                CityPikerActivity.start(BaseCenterActivity.this, REQUEST_CITY);
            }
        });
        findView(R.id.tvSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchCenterActivity.start(v.getContext(), getCenterType(), cityName);
            }
        });

        // The located city seeds the first filter; refreshArea then triggers the first load
        // through applyFilter.
        cityName = LocationManager.getInstance(this).getCity();
        refreshArea();
    }

    /**
     * Called once at startup and again after every pick, so the label and the filter never
     * disagree.
     */
    private void refreshArea() {
        tvArea.setText(cityName);
        applyFilter(LocationManager.getInstance(this).findAddressByName(cityName));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Leaving the picker without a choice gives no data and keeps the current city.
        if (requestCode == REQUEST_CITY && data != null) {
            // The picker returns the chosen name under the "cityName" extra.
            cityName = data.getStringExtra("cityName");
            refreshArea();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tears down the helper built in onCreate.
        listHelper.destory();
    }

    /**
     * Controls the toolbar's up arrow.
     */
    protected boolean isBackEnabled() {
        return true;
    }

    /**
     * The default of false leaves pull-to-refresh disabled; override it to return true to enable
     * it.
     */
    protected boolean isRefreshable() {
        return false;
    }

    protected abstract String getTitleText();

    protected abstract CenterType getCenterType();

    protected abstract int getLayoutId();

    /**
     * Called once in onCreate; the returned source feeds listHelper for both refresh and paging.
     */
    protected abstract IAsyncDataSource<List<T>> getDataSource();

    protected abstract IDataAdapter<List<T>> getAdapter();

    /**
     * The area of the chosen city, resolved when subscribed. The subclass hands it to its data
     * source and reloads the list.
     */
    protected abstract void applyFilter(Observable<Data3<AddressLevel_A, AddressLevel_B, AddressLevel_C>> observable);
}
