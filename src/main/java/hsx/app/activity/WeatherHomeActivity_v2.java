/*
 * Shows a sea-area weather forecast for one selectable place, as a three-column grid of the
 * following days and a pager of day details, loaded through an MVCNormalHelper.
 * WeatherPageDataSource reads the latest stored record for the current place and splits it into
 * days. WeatherPageCallback then copies the two resulting lists into the grid and pager adapters.
 * Grid index i matches pager page i + 1, because page 0 is today while the grid starts at the next
 * day, and pagerState holds the grid selection shared with every WeatherItem. The place is read
 * from preferences on create, changed through the drawer menu and written back on stop.
 */
package hsx.app.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velbetra.api.auth.LoginManager;
import cn.velbetra.api.db.dao.PlaceTimeDao;
import cn.velbetra.api.db.table.Sms;
import cn.velbetra.api.db.table.WeatherRecord;
import cn.velbetra.api.net.RemoteApi;
import cn.velbetra.api.net.handler.ListSyncHandler;
import cn.velbetra.api.net.handler.SmsSendHandler;
import cn.velbetra.api.sms.SmsManagerImpl;
import cn.velbetra.api.stats.UsageReporter;
import cn.velbetra.api.weather.Place;
import cn.velbetra.api.weather.SeaForecast;
import cn.velbetra.api.weather.WeatherParser;

import cn.xuzhijun.refresh.view.RefreshViewHolder;

import com.shizhefei.mvc.IDataAdapter;
import com.shizhefei.mvc.IDataSource;
import com.shizhefei.mvc.data.Data2;
import com.shizhefei.mvc.MVCNormalHelper;

import hsx.app.R2;
import hsx.app.adapter.DayWeatherAdapter;
import hsx.app.adapter.WeatherItem;
import app.base.core.BaseActivity;
import hsx.app.dialog.BaseDialog;
import hsx.app.dialog.DialogCallback;
import hsx.app.dialog.Dialogs;
import hsx.app.dialog.WaitingDialog;
import hsx.app.fragment.weather.PositionListener;
import hsx.app.selection.Selection;
import app.util.AppPreferences;
import hsx.app.widget.divider.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kale.adapter.CommonRcvAdapter;
import kale.adapter.item.AdapterItem;

/**
 * 天气预报
 */
public class WeatherHomeActivity_v2 extends BaseActivity implements ViewPager.OnPageChangeListener,
        PositionListener {
    /**
     * Wired in onCreate to WeatherPageCallback as adapter and WeatherPageDataSource as data
     * source; loadWeather calls refresh() again whenever the place changes or new records arrive.
     */
    private MVCNormalHelper<Data2<List<SeaForecast>, List<SeaForecast>>> refreshHelper;

    /**
     * Set to the first parsed day on each load that finds a record; that day is left out of the
     * grid list.
     */
    private SeaForecast currentWeather;//当日天气
    /**
     * Number of days parsed for the place on the last load, counted before padding or trimming;
     * zero makes updateView clear the selection and hide the today button.
     */
    private int dayCount;
    /**
     * Starts as LVSI but is replaced in onCreate by the place stored in preferences.
     */
    private Place place = Place.LVSI;


    @BindView(R2.id.o_toolbar)
    Toolbar mToolbar;
    @BindView(R2.id.o_drawerLayout)
    DrawerLayout mDrawerLayout;
    @BindView(R2.id.o_navigationView)
    NavigationView mNavigationView;
    @BindView(R2.id.o_container)
    ViewGroup view;

    @BindView(R2.id.o_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R2.id.o_viewPager)
    ViewPager mViewPager;
    @BindView(R2.id.o_btnToDay)
    Button btnToDay;
    @BindView(R2.id.o_flAsk)
    FrameLayout flAsk;
    @BindView(R2.id.o_btnAsk)
    Button btnAsk;

    /**
     * Shown while the help request message is being sent and dismissed by each send callback.
     */
    private WaitingDialog loadingDialog;

    /**
     * Backing list of the grid adapter; after a load it holds exactly six entries, null where the
     * place has no forecast for that day.
     */
    private List<SeaForecast> weatherList = new ArrayList<>();
    /**
     * Backing list of the pager adapter: every parsed day including today, so page 0 is today.
     */
    private List<SeaForecast> weatherDetailList = new ArrayList<>();

    /**
     * Grid index of the selected day, or -1 while today (pager page 0) is shown; shared with every
     * WeatherItem.
     */
    private Selection pagerState = new Selection();
    private DayWeatherAdapter detailAdapter = new DayWeatherAdapter(weatherDetailList);

    /**
     * Feeds the three-column grid; each item gets this activity both as context and as
     * PositionListener, plus the shared selection.
     */
    private CommonRcvAdapter<SeaForecast> pagerAdapter = new CommonRcvAdapter<SeaForecast>(weatherList) {
        @NonNull
        @Override
        public AdapterItem createItem(Object o) {
            return new WeatherItem(WeatherHomeActivity_v2.this,
                    WeatherHomeActivity_v2.this,
                    pagerState);
        }
    };

    /**
     * Receives each loaded Data2 and pushes its two lists into the grid and pager adapters.
     */
    private class WeatherPageCallback implements IDataAdapter<Data2<List<SeaForecast>, List<SeaForecast>>> {
        Data2<List<SeaForecast>, List<SeaForecast>> data = new Data2<>();

        @Override
        public Data2<List<SeaForecast>, List<SeaForecast>> getData() {
            return data;
        }

        @Override
        public void notifyDataChanged(Data2<List<SeaForecast>, List<SeaForecast>> data, boolean isRefresh) {
            updateView(data, isRefresh);
        }

        /**
         * Judged by the grid list, which a completed load always fills with six entries, so this
         * is true only before the first load.
         */
        @Override
        public boolean isEmpty() {
            return weatherList.isEmpty();
        }


        /**
         * Both backing lists are refilled in place rather than replaced, because the adapters were
         * constructed with these same list objects.
         */
        public void updateView(Data2<List<SeaForecast>, List<SeaForecast>> data, boolean isRefresh) {
            this.data = data;
            weatherList.clear();
            weatherList.addAll(data.getValue1());
            pagerAdapter.notifyDataSetChanged();

            weatherDetailList.clear();
            weatherDetailList.addAll(data.getValue2());
            detailAdapter.notifyDataSetChanged();

            // With no parsed days there is nothing to select, so the selection is cleared and the
            // today button hidden; otherwise, if no grid day is selected, the pager returns to
            // today.
            if (dayCount < 1) {
                pagerState.clearSelected();
                btnToDay.setVisibility(View.GONE);
            } else if (pagerState.getSelected() == -1) {
                mViewPager.setCurrentItem(0);
            }
        }
    }

    /**
     * Builds the data for each refresh from the local database; it offers no pages beyond the
     * refresh.
     */
    private class WeatherPageDataSource implements IDataSource<Data2<List<SeaForecast>, List<SeaForecast>>> {

        PlaceTimeDao database = PlaceTimeDao.getInstance();

        @Override
        public Data2<List<SeaForecast>, List<SeaForecast>> loadMore() throws Exception {
            return loadNullData();
        }

        @Override
        public Data2<List<SeaForecast>, List<SeaForecast>> refresh() throws Exception {
            return loadWeatherData();
        }

        /**
         * Returns Data2 of (grid list, full day list). Example: a record split into 9 days sets
         * dayCount to 9, makes day 0 currentWeather and trims the remaining 8 from the end to days
         * 1 to 6; a record with 4 days gives days 1 to 3 followed by 3 nulls.
         */
        public Data2<List<SeaForecast>, List<SeaForecast>> loadWeatherData() throws Exception {

            List<SeaForecast> dayList = new ArrayList<>();

            // Latest stored record for the place; null when none exists.
            WeatherRecord weather = database.getLatestPlaceTime(place.id);
            List<SeaForecast> otherDays = new ArrayList<>();

            if (weather != null) {
                // This local list hides the outer weatherList field; it is the parser's full list
                // and is returned as the second value.
                List<SeaForecast> weatherList = WeatherParser.splitIntoSingleDays(weather);
                // Copied so that removing today and padding or trimming leave the full list
                // returned as otherDays unchanged.
                List<SeaForecast> temp = new ArrayList<>();
                temp.addAll(weatherList);
                dayCount = temp.size();
                if (temp.size() > 0) {
                    currentWeather = temp.get(0);
                    temp.remove(0);
                }

                //其余天数补齐或截取为 6 项
                if (temp.size() < 6) {
                    int gaps = 6 - temp.size();
                    for (int i = 0; i < gaps; i++) {
                        temp.add(null);
                    }
                } else if (temp.size() > 6) {
                    int removeCount = temp.size() - 6;
                    for (int i = 0; i < removeCount; i++) {
                        try {
                            // Trims from the end, keeping the six days nearest today.
                            temp.remove(temp.size() - 1);
                        } catch (Exception e) {

                        }
                    }
                }
                dayList.addAll(temp);
                otherDays = weatherList;
            } else {
                List<SeaForecast> temp = new ArrayList<>();
                temp.addAll(otherDays);
                dayCount = temp.size();
                if (temp.size() > 0) {
                    currentWeather = temp.get(0);
                    temp.remove(0);
                }

                //其余天数补齐或截取为 6 项
                if (temp.size() < 6) {
                    int gaps = 6 - temp.size();
                    for (int i = 0; i < gaps; i++) {
                        temp.add(null);
                    }
                } else if (temp.size() > 6) {
                    int removeCount = temp.size() - 6;
                    for (int i = 0; i < removeCount; i++) {
                        try {
                            temp.remove(i);
                        } catch (Exception e) {

                        }
                    }
                }
                dayList.addAll(temp);
            }
            return new Data2<>(dayList, otherDays);
        }

        /**
         * Returns null; paired with hasMore returning false, no page beyond the refresh is
         * offered.
         */
        public Data2<List<SeaForecast>, List<SeaForecast>> loadNullData() throws Exception {
            return null;
        }

        @Override
        public boolean hasMore() {
            return false;
        }
    }

    /**
     * Records a usage event through UsageReporter, then launches the activity with no extras.
     */
    public static void start(Context context) {
        UsageReporter.reportDayTwo();
        Intent intent = new Intent(context, WeatherHomeActivity_v2.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The translucent status bar flag exists from KitKat (API 19) on, so older versions skip
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        setContentView(R2.layout.o_activity_weather_home_v2);
        // Binding must come before any view access below; it fills the @BindView fields and
        // attaches the two click handlers.
        ButterKnife.bind(this);

        // Restores the place saved in onStop, replacing the LVSI default before the title, button
        // text and menu check read it.
        place = Place.getValueById(AppPreferences.getInstance(this).getWeatherDefaultPlace());
        //初始化 title
        mToolbar.setTitle(place.name);
        setSupportActionBar(mToolbar);

        mNavigationView.setNavigationItemSelectedListener(new NavigationListener());
        // Three columns over the six following days gives two rows.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        DividerItemDecoration divider = new DividerItemDecoration(
                Color.WHITE);
        mRecyclerView.addItemDecoration(divider);
        mRecyclerView.setAdapter(pagerAdapter);

        mViewPager.setAdapter(detailAdapter);
        mViewPager.addOnPageChangeListener(this);

        // The label is the o_askForWeather string formatted with the place name;
        // NavigationListener updates it on every place change.
        btnAsk.setText(getString(R2.string.o_askForWeather, place.name));

        loadingDialog = Dialogs.createWaitingDialog(this);

        // Wraps the container view with refresh UI; adapter and data source must both be set
        // before refresh() starts the first load from the database.
        refreshHelper = new MVCNormalHelper<Data2<List<SeaForecast>, List<SeaForecast>>>(view,
                new RefreshViewHolder());
        refreshHelper.setAdapter(new WeatherPageCallback());
        refreshHelper.setDataSource(new WeatherPageDataSource());
        refreshHelper.refresh();

        // Runs after place is restored, so the drawer marks the saved place.
        checkPlaceMenuItem();

        // When onFetchedApps reports items, loadWeather reloads the current place from the
        // database rather than from the delivered items.
        RemoteApi.fetchNews(this, "-1", new ListSyncHandler() {
            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onStart() {
                showToast(getString(R2.string.o_plsConnectHsxWifi));
            }

            @Override
            public void onFinish2() {

            }

            @Override
            public void onFetchedApps(List<WeatherRecord> items) {
                loadWeather(place);
            }

            @Override
            public void onError(Exception e) {
                showToast("连接失败");
            }
        });
    }

    /**
     * The place must be set before refreshing, because loadWeatherData reads this field.
     */
    private void loadWeather(final Place location) {
        this.place = location;
        refreshHelper.refresh();
    }


    /**
     * Called by a grid item; grid index i maps to pager page i + 1 since page 0 is today, and
     * onPageSelected then syncs the selection.
     */
    @Override
    public void onPositionSelected(int position) {
        mViewPager.setCurrentItem(position + 1);
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the pager to page 0, today; onPageSelected then sets the selection to -1 and hides
     * this button.
     */
    @OnClick(R2.id.o_btnToDay)
    public void clickToDay(View v){
        mViewPager.setCurrentItem(0);
    }

    /**
     * Allows one help request per place per day. Example: a request stored earlier today has the
     * same day of year as now, so only a toast appears; a stored value of 0 means no request was
     * made and opens the confirmation dialog.
     */
    @OnClick(R2.id.o_btnAsk)
    public void clickAskBtn(View v) {
        if (LoginManager.getInstance().isLoggedIn()) {
            long now = AppPreferences.getInstance(appContext).getAskWeatherId(
                    place.id);
            Calendar todayCalendar = Calendar.getInstance();
            todayCalendar.setTimeInMillis(now);
            if (todayCalendar.get(Calendar.DAY_OF_YEAR) == Calendar.getInstance().get(
                    Calendar.DAY_OF_YEAR) && now != 0) {
                showToast("客服正在处理中，请耐心等待");
            } else {
                // On confirm, sends a text naming the place while a loading dialog shows; every
                // send outcome dismisses it.
                BaseDialog messageDialog = Dialogs.createMessageDialogWithCallback(activity, "是否询问客服？",
                        new DialogCallback() {
                            @Override
                            public void onConfirm(Dialog dialog) {
                                dialog.dismiss();
                                loadingDialog.show();
                                RemoteApi.sendMessageAndSave(activity,
                                        "13800000000", place.name + "最新天气收不到", new SmsSendHandler() {
                                            // Captured in onSending so that the success callback
                                            // can add the sent message to SmsManagerImpl.
                                            Sms sms;

                                            @Override
                                            public void onSending(Sms sms) {
                                                this.sms = sms;
                                            }

                                            @Override
                                            protected void onSendSuccess() {
                                                loadingDialog.dismiss();
                                                SmsManagerImpl.getInstance().addSms(sms);
                                                showToast(getString(R2.string.o_sendSuccess));
                                                // The time is stored only on success, so later taps
                                                // on the same day show the in-progress toast only
                                                // after a message has gone out.
                                                AppPreferences.getInstance(appContext).setAskWeatherId(
                                                        place.id, System.currentTimeMillis());
                                            }

                                            @Override
                                            protected void onSendError(int code, String message) {
                                                loadingDialog.dismiss();
                                                showToast(getString(R2.string.o_sendError));
                                            }

                                            @Override
                                            public void onPending() {
                                                loadingDialog.dismiss();
                                            }

                                            @Override
                                            public void onServiceUnavailable() {
                                                loadingDialog.dismiss();

                                                showToast(getString(R2.string.o_DeviceBusy));
                                            }

                                            @Override
                                            public void onTextSelected(String e) {
                                                loadingDialog.dismiss();
                                            }

                                            @Override
                                            public void onCode(int rssid) {
                                                loadingDialog.dismiss();

                                                // Formats the signal value passed in into the
                                                // o_signalNotEnoughTryLater_ string.
                                                showToast(getString(R2.string.o_signalNotEnoughTryLater_, String.valueOf(rssid)));
                                            }

                                            @Override
                                            public void onStart() {
                                                loadingDialog.dismiss();
                                                showToast(getString(R2.string.o_plsConnectHsxWifi));
                                            }

                                            @Override
                                            public void onFinish2() {
                                                loadingDialog.dismiss();
                                            }

                                        });
                            }

                            @Override
                            public void onCancel(Dialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onDismissed() {

                            }
                        });
                messageDialog.setPositiveText("是");
                messageDialog.setNegativeText("否");
                messageDialog.show();
            }
        } else {
            showToast("请登录后使用");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Persists the current place so the next onCreate opens on it.
        AppPreferences.getInstance(this).setWeatherDefaultPlace(place.id);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Pager page p selects grid index p - 1, so page 0 (today) gives -1; the grid and button
     * update only when that index changes, and the today button shows only away from page 0.
     */
    @Override
    public void onPageSelected(int position) {
        if (pagerState.getSelected() != position - 1) {
            pagerState.setSelected(position - 1);
            pagerAdapter.notifyDataSetChanged();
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

    /**
     * Marks the drawer item matching place id 1 to 13; any other id leaves the drawer check as it
     * was.
     */
    private void checkPlaceMenuItem() {
        switch (place.id) {
            case 1:
                mNavigationView.setCheckedItem(R2.id.o_weatherID_1);
                break;
            case 2:
                mNavigationView.setCheckedItem(R2.id.o_weatherID_2);
                break;
            case 3:
                mNavigationView.setCheckedItem(R2.id.o_weatherID_3);
                break;
            case 4:
                mNavigationView.setCheckedItem(R2.id.o_weatherID_4);
                break;
            case 5:
                mNavigationView.setCheckedItem(R2.id.o_weatherID_5);
                break;
            case 6:
                mNavigationView.setCheckedItem(R2.id.o_weatherID_6);
                break;
            case 7:
                mNavigationView.setCheckedItem(R2.id.o_weatherID_7);
                break;
            case 8:
                mNavigationView.setCheckedItem(R2.id.o_weatherID_8);
                break;
            case 9:
                mNavigationView.setCheckedItem(R2.id.o_weatherID_9);
                break;
            case 10:
                mNavigationView.setCheckedItem(R2.id.o_weatherID_10);
                break;
            case 11:
                mNavigationView.setCheckedItem(R2.id.o_weatherID_11);
                break;
            case 12:
                mNavigationView.setCheckedItem(R2.id.o_weatherID_12);
                break;
            case 13:
                mNavigationView.setCheckedItem(R2.id.o_weatherID_13);
                break;
        }
    }


    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R2.menu.o_weather_open, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        // The o_weather_open action opens the place drawer from the end side; other items go to
        // the default handling.
        if (item.getItemId() == R2.id.o_weather_open) {
            mDrawerLayout.openDrawer(GravityCompat.END);
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Maps each of the thirteen drawer items to a place, then updates the button text, reloads and
     * retitles; an unrecognized item keeps the current place but still reloads it.
     */
    class NavigationListener implements NavigationView.OnNavigationItemSelectedListener {

        @Override
        public boolean onNavigationItemSelected(MenuItem menuItem) {
            menuItem.setChecked(true);
            int id = menuItem.getItemId();

            if (id == R2.id.o_weatherID_1) {
                place = Place.LVSI;
            } else if (id == R2.id.o_weatherID_2) {
                place = Place.DASHA;
            } else if (id == R2.id.o_weatherID_3) {
                place = Place.SHAWAI;
            } else if (id == R2.id.o_weatherID_4) {
                place = Place.CHANGJIANGKOU;
            } else if (id == R2.id.o_weatherID_5) {
                place = Place.JIANGWAI;
            } else if (id == R2.id.o_weatherID_6) {
                place = Place.ZHOUSHAN;
            } else if (id == R2.id.o_weatherID_7) {
                place = Place.ZHOUWAI;
            } else if (id == R2.id.o_weatherID_8) {
                place = Place.YUSHAN;
            } else if (id == R2.id.o_weatherID_9) {
                place = Place.YUWAI;
            } else if (id == R2.id.o_weatherID_10) {
                place = Place.WENTAI;
            } else if (id == R2.id.o_weatherID_11) {
                place = Place.WENWAI;
            } else if (id == R2.id.o_weatherID_12) {
                place = Place.MINDONG;
            } else if (id == R2.id.o_weatherID_13) {
                place = Place.MINWAI;
            }
            // Closing is posted through the activity handler 100 ms later instead of done inline.
            getHandler().postDelayed(() -> mDrawerLayout.closeDrawers(), 100);

            btnAsk.setText(getString(R2.string.o_askForWeather, place.name));

            loadWeather(place);

            mToolbar.setTitle(place.name);

            return true;
        }
    }
}
