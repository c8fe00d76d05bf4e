/*
 * Shows weather for one selectable place, chosen from a drawer of thirteen menu items and pushed
 * into the hosted catalog fragment, the toolbar title and the ask-button text. onCreate reads the
 * chosen place from preferences and onStop writes it back, so it carries over to the next launch.
 * A list sync started in onCreate applies the place to the fragment again when records arrive,
 * unless back was pressed first. The ask button is shown and hidden through onWeatherOutdated and
 * onWeatherUpToDate. For a logged-in user it sends one text request per place per day, with a
 * waiting dialog covering the send.
 */
package hsx.app.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velbetra.api.auth.LoginManager;
import cn.velbetra.api.db.table.Sms;
import cn.velbetra.api.db.table.WeatherRecord;
import cn.velbetra.api.net.RemoteApi;
import cn.velbetra.api.net.handler.ListSyncHandler;
import cn.velbetra.api.net.handler.SmsSendHandler;
import cn.velbetra.api.sms.SmsManagerImpl;
import cn.velbetra.api.stats.UsageReporter;
import cn.velbetra.api.weather.Place;

import hsx.app.R2;
import app.base.core.BaseActivity;
import hsx.app.dialog.BaseDialog;
import hsx.app.dialog.DialogCallback;
import hsx.app.dialog.Dialogs;
import hsx.app.dialog.WaitingDialog;
import hsx.app.fragment.weather.WeatherCatalogFragment;
import app.util.AppPreferences;

import java.util.Calendar;
import java.util.List;

/**
 * Weather home page.
 */
@Deprecated
public class WeatherHomeActivity extends BaseActivity {
    @BindView(R2.id.o_drawerLayout)
    DrawerLayout mDrawerLayout;
    @BindView(R2.id.o_navigationView)
    NavigationView mNavigationView;
    @BindView(R2.id.o_toolbar)
    Toolbar mToolbar;
    @BindView(R2.id.o_tvAsk)
    TextView tvAsk;
    @BindView(R2.id.o_container)
    View view;

    /**
     * Created in onCreate on first launch, or looked up by the tag "weatherFragment" after
     * recreation, so the tag used in add and in findFragmentByTag must stay the same.
     */
    private WeatherCatalogFragment catalogFragment;
    /**
     * Built once in onCreate; clickAskWeather shows it before sending, and most send callbacks
     * dismiss it.
     */
    private WaitingDialog loadingDialog;
    /**
     * Set to LVSI by the constructor and replaced in onCreate by the stored id; the drawer
     * listener, sync callback, ask flow and onStop all read it when they run, not when they are
     * created.
     */
    private Place place;

    // Set when leaving, so a late sync result no longer refreshes the fragment
    boolean backPressed;

    /**
     * Reports usage before launching the activity with a plain intent and no extra flags.
     */
    public static void start(Context context) {
        UsageReporter.reportDayTwo();
        context.startActivity(new Intent(context, WeatherHomeActivity.class));
    }

    /**
     * Gives place a value before onCreate runs, so nothing sees it null before the stored id is
     * read.
     */
    public WeatherHomeActivity() {
        this.place = Place.LVSI;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R2.layout.o_activity_weather_home);
        ButterKnife.bind(this);
        // Overrides the constructor default with the id saved by the last onStop.
        place = Place.getValueById(AppPreferences.getInstance(this).getWeatherDefaultPlace());
        mToolbar.setTitle(place.name);
        //让setSupportActionBar起作用
        setSupportActionBar(mToolbar);

        // The ask button starts hidden; only onWeatherOutdated and onWeatherUpToDate change its
        // visibility.
        tvAsk.setVisibility(View.GONE);
        // The string resource takes the place name as its format argument; the drawer listener
        // formats it again when the place changes.
        tvAsk.setText(getString(R2.string.o_askForWeather, place.name));

        //在这里响应NavigationView的选择事件了
        mNavigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        menuItem.setChecked(true);
                        int menuId = menuItem.getItemId();
                        // A menu id matching none of these branches leaves place unchanged, but
                        // the fragment, ask text and title below are still set from it.
                        if (menuId == R2.id.o_weatherID_1) {
                            place = Place.LVSI;
                        } else if (menuId == R2.id.o_weatherID_2) {
                            place = Place.DASHA;
                        } else if (menuId == R2.id.o_weatherID_3) {
                            place = Place.SHAWAI;
                        } else if (menuId == R2.id.o_weatherID_4) {
                            place = Place.CHANGJIANGKOU;
                        } else if (menuId == R2.id.o_weatherID_5) {
                            place = Place.JIANGWAI;
                        } else if (menuId == R2.id.o_weatherID_6) {
                            place = Place.ZHOUSHAN;
                        } else if (menuId == R2.id.o_weatherID_7) {
                            place = Place.ZHOUWAI;
                        } else if (menuId == R2.id.o_weatherID_8) {
                            place = Place.YUSHAN;
                        } else if (menuId == R2.id.o_weatherID_9) {
                            place = Place.YUWAI;
                        } else if (menuId == R2.id.o_weatherID_10) {
                            place = Place.WENTAI;
                        } else if (menuId == R2.id.o_weatherID_11) {
                            place = Place.WENWAI;
                        } else if (menuId == R2.id.o_weatherID_12) {
                            place = Place.MINDONG;
                        } else if (menuId == R2.id.o_weatherID_13) {
                            place = Place.MINWAI;
                        }
                        // The drawer closes 100 ms later on the activity handler, while the
                        // fragment, ask text and title update at once.
                        getHandler().postDelayed(() -> {
                            mDrawerLayout.closeDrawers();
                        }, 100L);
                        catalogFragment.setPlace(place);
                        tvAsk.setText(getString(R2.string.o_askForWeather,
                                place.name));
                        mToolbar.setTitle(place.name);
                        return true;
                    }
                });

        loadingDialog = Dialogs.createWaitingDialog(this);

        // A null bundle means first creation, so a fresh fragment is added and gets the place id
        // under "weatherPlaceId". On recreation the fragment manager has already restored the
        // fragment, and adding another would put two in the container.
        if (savedInstanceState == null) {
            catalogFragment = new WeatherCatalogFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("weatherPlaceId", place.id);
            catalogFragment.setArguments(bundle);
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R2.id.o_container, catalogFragment, "weatherFragment")
                    .commit();
        } else {
            catalogFragment = (WeatherCatalogFragment) getSupportFragmentManager()
                    .findFragmentByTag("weatherFragment");
        }

        // When records arrive, onFetchedApps applies the current place to the fragment again;
        // onStart and the exception path only show toasts.
        RemoteApi.fetchNews(this, "-1", new ListSyncHandler() {
            @Override
            public void onError(int errorCode, String message) {
            }

            @Override
            public void onStart() {
                showToast(getString(R2.string.o_plsConnectHsxWifi));
            }

            @Override
            public void onFinish2() {

            }

            @Override
            public void onFetchedApps(List<WeatherRecord> records) {
                // backPressed stops a result that arrives after the user has left from updating
                // the fragment.
                if (!backPressed) catalogFragment.setPlace(place);
            }

            @Override
            public void onError(Exception e) {
                showToast("连接失败");
            }
        });

        // Marks the drawer item for the restored place, for example id 4 checks o_weatherID_4; an
        // id outside 1 to 13 leaves no item checked.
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
            default:
                break;
        }
    }

    /**
     * Guards on login, then on the last ask time stored for the current place, before it offers
     * the confirmation dialog.
     */
    @OnClick(R2.id.o_tvAsk)
    public void clickAskWeather(View v) {
        if (LoginManager.getInstance().isLoggedIn()) {
            // A stored value of 0 means this place was never asked; the check below relies on
            // that.
            long askTime = AppPreferences.getInstance(appContext).getAskWeatherId(place.id);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(askTime);
            // Only the day of year is compared, together with a non-zero time. If the ask was sent
            // earlier today, a wait toast is shown; if it was sent yesterday, the dialog opens.
            if (calendar.get(Calendar.DAY_OF_YEAR) == Calendar.getInstance().get(Calendar.DAY_OF_YEAR) && askTime != 0) {
                showToast("客服正在处理中，请耐心等待");
            } else {
                BaseDialog dialog = Dialogs.createMessageDialogWithCallback(activity, "是否询问客服？", new DialogCallback() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        dialog.dismiss();
                        loadingDialog.show();
                        // The message text is the place name followed by a fixed phrase; the
                        // outcome arrives through the handler callbacks below.
                        RemoteApi.sendMessageAndSave(activity, "00000000000", place.name + "最新天气收不到", new SmsSendHandler() {
                            // Captured in onSending so onSendSuccess can add the same message to
                            // the local SMS store.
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
                                // The time is saved only on success, so a failed send lets the
                                // user try again on the same day.
                                AppPreferences.getInstance(appContext).setAskWeatherId(place.id, System.currentTimeMillis());
                            }

                            @Override
                            protected void onSendError(int errorCode, String errMsg) {
                                loadingDialog.dismiss();
                                showToast(getString(R2.string.o_sendError));
                            }

                            @Override
                            public void onServiceUnavailable() {
                                loadingDialog.dismiss();
                            }

                            @Override
                            public void onPending() {

                            }

                            @Override
                            public void onTextSelected(String address) {
                                loadingDialog.dismiss();
                            }

                            @Override
                            public void onCode(int signal) {
                                loadingDialog.dismiss();
                                showToast(getString(R2.string.o_signalNotEnoughTryLater_, String.valueOf(signal)));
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
                // The dialog is built with a callback, and the button labels are set afterwards,
                // before show.
                dialog.setPositiveText("是");
                dialog.setNegativeText("否");
                dialog.show();
            }
        } else {
            // Users who are not logged in get only this toast; no dialog or request follows.
            showToast("请登录后使用");
        }
    }

    /**
     * 为菜单创建一个...按钮
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated item is the drawer opener that onOptionsItemSelected handles.
        getMenuInflater().inflate(R2.menu.o_weather_open, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * 设置菜单点击事件
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens the drawer on the END side, the same side that onBackPressed checks.
        if (item.getItemId() == R2.id.o_weather_open) {
            mDrawerLayout.openDrawer(GravityCompat.END);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hardware menu key opens the options menu instead of the default handling.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            super.openOptionsMenu();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // With the drawer open, back only closes it; the activity stays and backPressed stays
        // false.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.END)) {
            mDrawerLayout.closeDrawers();
        } else {
            // Set before super.onBackPressed, so a sync result that arrives during finishing is
            // already ignored.
            backPressed = true;
            super.onBackPressed();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Saves the current place on each stop, so the next onCreate starts on it.
        AppPreferences.getInstance(this).setWeatherDefaultPlace(place.id);
    }

    /**
     * Called from outside this class; the visibility check skips setting it when it is already
     * visible.
     */
    public void onWeatherOutdated() {
        if (tvAsk.getVisibility() != View.VISIBLE) {
            tvAsk.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same guard as onWeatherOutdated in reverse; tvAsk must already be bound, so neither method
     * is valid before onCreate binds views or after unbinding.
     */
    public void onWeatherUpToDate() {
        if (tvAsk.getVisibility() != View.GONE) {
            tvAsk.setVisibility(View.GONE);
        }
    }
}
