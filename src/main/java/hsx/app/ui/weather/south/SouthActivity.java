/*
 * Shows the South Sea forecast for one place, with a three-column grid of days, a pager of day
 * pages, a drawer of places and a today button. Loading goes through an MVCNormalHelper, which
 * calls the presenter as its data source and hands each result to WeatherDataSource.applyData to
 * refill the grid, pager and drawer. The chosen place lives in selectedCity, is saved to
 * preferences and is read by the presenter through getCity. Pager page 0 is today and page n+1
 * matches grid cell n, and the shared Selection keeps the two in step.
 */
package hsx.app.ui.weather.south;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import mvp.base.MvpActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velbetra.api.db.table.SouthWeather;
import cn.velbetra.api.parse.Record;
import cn.velbetra.api.stats.UsageReporter;
import cn.velbetra.api.weather.SeaForecast;

import cn.xuzhijun.refresh.view.RefreshViewHolder;

import com.shizhefei.mvc.data.Data3;
import com.shizhefei.mvc.MVCNormalHelper;

import hsx.app.R;
import hsx.app.adapter.DayWeatherAdapter;
import hsx.app.adapter.WeatherItem;
import hsx.app.dialog.Dialogs;
import hsx.app.dialog.WaitingDialog;
import hsx.app.fragment.weather.PositionListener;
import app.util.AppPreferences;
import hsx.app.selection.Selection;
import hsx.app.widget.divider.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import kale.adapter.CommonRcvAdapter;

import rxbus.annotation.Keep;
import rxbus.annotation.Subscribe;

import utils.IdGenerator;

@Keep
public class SouthActivity extends MvpActivity<SouthContract.View,
        SouthPresenter> implements PositionListener, SouthContract.View,
        ViewPager.OnPageChangeListener {

    @BindView(R.id.o_toolbar)
    Toolbar mToolbar;

    @BindView(R.id.o_drawerLayout)
    DrawerLayout mDrawerLayout;

    @BindView(R.id.o_navigationView)
    NavigationView mNavigationView;

    /**
     * Passed to MVCNormalHelper as the view it manages while loading.
     */
    @BindView(R.id.o_container)
    ViewGroup view;

    @BindView(R.id.o_recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.o_viewPager)
    ViewPager mViewPager;

    @BindView(R.id.o_btnToDay)
    Button btnToDay;

    // region properties
    private String selectedCity = "";
    /**
     * Place names from the latest load, shown as drawer entries.
     */
    private List<String> cityNames = new ArrayList<>();
    /**
     * Menu items added by rebuildMenu, appended on each rebuild.
     */
    private List<MenuItem> menuItems = new ArrayList<>();

    /**
     * Backing list of the grid adapter; applyData refills it in place, so the adapter keeps the
     * same list instance.
     */
    private List<SeaForecast> gridWeathers = new ArrayList<>();
    /**
     * Backing list of the pager adapter, refilled in place like gridWeathers.
     */
    private List<SeaForecast> pagerWeathers = new ArrayList<>();
    /**
     * Shared with every grid cell; holds the selected cell index, and applyData treats -1 as no
     * selection.
     */
    private Selection selection = new Selection();

    private WaitingDialog loadingDialog;
    private SeaForecast todayWeather;
    /**
     * Counts applyData calls, so the first result is handled differently from later ones.
     */
    private int loadCount;

    /**
     * The adapters capture these list instances at field initialisation, which is why the lists
     * are cleared and refilled rather than reassigned.
     */
    private DayWeatherAdapter pagerAdapter = new DayWeatherAdapter(pagerWeathers);
    private CommonRcvAdapter<SeaForecast> gridAdapter = new CommonRcvAdapter<SeaForecast>(gridWeathers) {
        @NonNull
        @Override
        public kale.adapter.item.AdapterItem createItem(Object type) {
            // Each cell gets this activity as context and position listener plus the shared
            // Selection, so taps come back through onPositionSelected.
            return new WeatherItem(SouthActivity.this, SouthActivity.this, selection);
        }
    };

    /**
     * Loads through the presenter and delivers into WeatherDataSource; created in onCreate and
     * destroyed in onDestroy.
     */
    private MVCNormalHelper<Data3<List<String>, List<SeaForecast>, List<SeaForecast>>>
            mvcHelper;
    // end region

    public static void start(Context context) {
        // A usage report is sent on every launch through this method, before the intent.
        UsageReporter.reportDayTwo();
        context.startActivity(new Intent(context, SouthActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The translucent status-bar flag exists only from KitKat on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        setContentView(R.layout.o_activity_weather_south);
        ButterKnife.bind(this);

        // The last saved place. When it is empty, the title falls back to a fixed label and the
        // presenter picks the first stored place.
        selectedCity = AppPreferences.getInstance(this).getSouthWeatherDefaultPlace();

        if (TextUtils.isEmpty(selectedCity)) {
            mToolbar.setTitle("南海天气");
        } else {
            mToolbar.setTitle(selectedCity);
        }

        setSupportActionBar(mToolbar);

        mNavigationView.setNavigationItemSelectedListener(new MenuItemListener());
        // When the presenter has places, it pads or trims the grid list to six entries, which
        // fills two rows of three.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        final DividerItemDecoration itemDecoration = new DividerItemDecoration(-1);
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setAdapter(gridAdapter);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(this);

        loadingDialog = Dialogs.createWaitingDialog(this);
        mvcHelper = new MVCNormalHelper<>(view, new RefreshViewHolder());

        // The adapter and data source must be set before refresh, which asks the presenter for
        // data and delivers the result to WeatherDataSource.
        mvcHelper.setAdapter(new WeatherDataSource());
        mvcHelper.setDataSource(presenter);
        mvcHelper.refresh();

        selectMenuItem(null);
    }

    // 101: records posted on the bus by EntryPresenter
    @Subscribe(code = 101)
    public void onCitiesReceived(List<Record> records) {
        // Only the first SouthWeather counts. Its place is used when none is saved yet; otherwise
        // the saved place is reloaded.
        for (Record record : records) {
            if (record instanceof SouthWeather) {
                selectCity(TextUtils.isEmpty(selectedCity) ? ((SouthWeather) record).getPlace() : selectedCity);
                break;
            }
        }
    }

    private void rebuildMenu() {
        final Menu menu = mNavigationView.getMenu();
        // Clearing first keeps the drawer from collecting duplicates on every load.
        menu.clear();

        for (String city : cityNames) {
            // Items get freshly generated ids, so ids change between rebuilds.
            int id = IdGenerator.next();
            menuItems.add(menu.add(Menu.NONE, id, Menu.NONE, city));
        }
    }

    private void selectCity(String city) {
        // The field is set before refresh so the presenter reads the new place through getCity
        // during the reload.
        selectedCity = city;
        AppPreferences.getInstance(this).setSouthWeatherDefaultPlace(city);
        mvcHelper.refresh();
    }

    @Override
    public void onPositionSelected(int position) {
        // Grid cell n maps to pager page n+1 because page 0 is today; tapping the first cell (0)
        // shows page 1.
        mViewPager.setCurrentItem(position + 1);
        // Redraws the cells so the selection highlight updates.
        gridAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.o_btnToDay)
    public void clickToDay(View view) {
        // Returning to page 0 makes onPageSelected clear the selection to -1 and hide this button.
        mViewPager.setCurrentItem(0);
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Tears down the helper created in onCreate.
        mvcHelper.destory();
    }

    // region OnPageChanged

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // Page p selects grid cell p-1, so page 3 highlights cell 2 and page 0 gives -1 (no cell)
        // and hides the today button. The check skips the redraw when the selection already
        // matches the page.
        if (selection.getSelected() != position - 1) {
            selection.setSelected(position - 1);
            gridAdapter.notifyDataSetChanged();
            if (position == 0) {
                btnToDay.setVisibility(View.GONE);
            } else {
                btnToDay.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    // end region

    // region SouthContract.View
    @Override
    public String getCity() {
        // Read by the presenter to decide which place to load.
        return selectedCity;
    }

    @Override
    public void setCity(String city) {
        // The presenter calls this when no place is set, so its first stored place becomes current
        // without being written to preferences.
        selectedCity = city;
    }
    // end region

    private class MenuItemListener implements NavigationView.OnNavigationItemSelectedListener {

        @Override
        public boolean onNavigationItemSelected(MenuItem menuItem) {
            menuItem.setChecked(true);

            // Item titles are place names, because rebuildMenu adds the names as titles.
            selectedCity = menuItem.getTitle().toString();

            // The drawer closes 100 ms later on the handler, while the reload and title change run
            // at once.
            getHandler().postDelayed(() -> mDrawerLayout.closeDrawers(), 100);
            selectCity(selectedCity);
            mToolbar.setTitle(selectedCity);

            return true;
        }
    }

    /**
     * A non-empty city must be in cityNames with an entry at the same index in menuItems, or get
     * throws; a null or empty city does nothing.
     */
    private void selectMenuItem(String city) {
        if (!TextUtils.isEmpty(city)) {
            int defaultIndex = cityNames.indexOf(city);
            mNavigationView.setCheckedItem(menuItems.get(defaultIndex).getItemId());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.o_weather_open, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar action opens the drawer from the end side; other items fall through to the
        // default handling.
        boolean handled = false;
        switch (item.getItemId()) {
            case R.id.o_weather_open:
                mDrawerLayout.openDrawer(Gravity.END);
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    /**
     * Adapter side of the MVC helper. It receives each loaded Data3 and copies its lists into the
     * screen: place names (value1), grid days (value2) and pager days (value3).
     */
    private class WeatherDataSource implements com.shizhefei.mvc.IDataAdapter {

        /**
         * The last applied result, returned by getData.
         */
        Data3<List<String>, List<SeaForecast>, List<SeaForecast>>
                data = new Data3<>();

        @Override
        public Object getData() {
            return currentData();
        }

        @Override
        public void notifyDataChanged(Object data, boolean isInProcess) {
            // The helper passes an untyped object, which is cast to the Data3 the presenter
            // returns.
            applyData((Data3<List<String>, List<SeaForecast>, List<SeaForecast>>)
                    data, isInProcess);
        }

        public void applyData(Data3<List<String>, List<SeaForecast>, List<SeaForecast>>
                                      dataSource, boolean isInProcess) {
            data = dataSource;

            gridWeathers.clear();
            gridWeathers.addAll(dataSource.getValue2());
            gridAdapter.notifyDataSetChanged();

            pagerWeathers.clear();
            pagerWeathers.addAll(dataSource.getValue3());
            pagerAdapter.notifyDataSetChanged();

            // On the first result no cell is selected and the today button is hidden. On later
            // results the pager jumps back to today when nothing is selected.
            if (loadCount < 1) {
                selection.clearSelected();
                btnToDay.setVisibility(View.GONE);
            } else {
                if (selection.getSelected() == -1) {
                    mViewPager.setCurrentItem(0);
                }
            }
            loadCount++;

            // Place names are applied last, after both forecast lists.
            cityNames.clear();
            cityNames.addAll(dataSource.getValue1());
            rebuildMenu();
        }

        public Data3<List<String>, List<SeaForecast>, List<SeaForecast>> currentData() {
            return data;
        }

        @Override
        public boolean isEmpty() {
            // Emptiness comes from the grid list alone, so a result with place names but no grid
            // days counts as empty.
            return gridWeathers.isEmpty();
        }
    }
}
