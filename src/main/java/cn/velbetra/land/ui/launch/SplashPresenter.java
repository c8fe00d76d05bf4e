/*
 * Decides what the launch screen does. onStart fires the share-parameter and app-config requests,
 * whose results only go to AppPreferences. It then either asks the view to navigate to main or, on
 * a first launch, checks login state and loads the launch-ad info. Only the launch-info request
 * and the ad timer are kept in the CompositeSubscription, so onStop cancels just those.
 * applyHotfix runs independently and throttles patch queries through SpUtils counters.
 */
package cn.velbetra.land.ui.launch;

import android.content.Context;

import hsx.app.rx.RxSchedulers;
import cn.velbetra.land.api.HsxApi;
import cn.velbetra.land.api.subscriber.QuietSubscriber;
import cn.velbetra.land.api.subscriber.ResultSubscriber;
import cn.velbetra.land.api.RxUtils;
import cn.velbetra.land.app.HsxApp;
import cn.velbetra.land.event.AppPreferences;
import cn.velbetra.land.model.bean.LaunchInfo;
import cn.velbetra.land.model.bean.ShareParamsBean;

import com.taobao.sophix.SophixManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.adapter.rxjava.HttpException;

import rx.functions.Action1;
import rx.Observable;

import utils.SpUtils;

public class SplashPresenter implements SplashContract.Presenter {
    private SplashContract.View view;

    /**
     * RxJava订阅管理容器
     */
    private rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();
    /**
     * 启动页开始加载的时间，用于计算广告展示前的等待时长
     */
    private long startTime;

    public SplashPresenter(SplashContract.View view) {
        this.view = view;
    }

    @Override
    public void onStart() {
        // This timestamp, not the activity's, sets how long the ad waits in fetchLaunchInfo.
        startTime=System.currentTimeMillis();
        fetchShareParams();
        fetchVersions();
        if (view.isFirstLaunch()) {
            fetchLaunchInfo();
        }else{
            view.navigateToMain();
        }
    }

    @Override
    public void onStop() {
        subscriptions.unsubscribe();
    }

    private void fetchShareParams() {
        RxUtils.subscribeIo(HsxApi.getShareParams(), new QuietSubscriber<ShareParamsBean>() {
            @Override
            public void onSuccess2(ShareParamsBean bean) {
                AppPreferences pref = AppPreferences.getInstance();
                pref.setShareTitle(bean.getShareTitle());
                pref.setShareContent(bean.getShareContent());
                pref.setShareUrl(bean.getShareUrl());
                pref.setShareImgPath(bean.getShareImgPath());
                // callBackInterface is stored as the red-packet sharing flag.
                pref.setShareWeixinToGetRedPackets(
                        bean.isCallBackInterface());
            }
        });
    }

    private void fetchVersions() {
        RxUtils.subscribeIo(HsxApi.getAppConfig(), new QuietSubscriber<JSONObject>() {
            @Override
            public void onSuccess2(JSONObject result) {
                try {
                    // Both values are read before either is stored. A missing or non-integer key
                    // throws JSONException and leaves both preferences unchanged.
                    int categoryVersion = result.getInt("categoryVersion");
                    int notificationsVersion = result.getInt("notificationsVersion");
                    AppPreferences.getInstance(HsxApp.getInstance()).setSpecUpdateVersion(categoryVersion);
                    AppPreferences.getInstance(HsxApp.getInstance()).setSysNotifyNewVersion(notificationsVersion);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void fetchLaunchInfo() {
        cn.velbetra.api.net.NetworkState.getInstance().requestAddress(new cn.velbetra.api.net.NetworkState.AddressResultCallback() {
            @Override
            public void onResult(boolean success, String address) {
                // A logged-in user on a successful address request takes the login route. A failed
                // request or a logged-out user falls through to loading the launch ad.
                if (success) {
                    if (cn.velbetra.api.auth.LoginManager.getInstance().isLoggedIn()) {
                        view.navigateToLogin();
                        return;
                    }
                }
                subscriptions.add(HsxApi.getLaunchInfo()
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(new ResultSubscriber<LaunchInfo>() {
                            @Override
                            public void onSuccess2(LaunchInfo result) {
                                // Pads the wait so the ad appears at least one second after
                                // onStart. For example, a result arriving 400 ms in waits 600 ms
                                // more before showAd runs on the main thread.
                                subscriptions.add(Observable.timer(1000L-(System.currentTimeMillis() - startTime), TimeUnit.MILLISECONDS)
                                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Action1() {
                                            @Override
                                            public void call(Object o) {
                                                onTick((Long) o);
                                            }

                                            public void onTick(Long time) {
                                                view.showAd(result.getImgPath(),result.getTag(),result.getLinkUrl(),result.getSecond());
                                            }
                                        }));
                            }

                            // Each of the three error paths skips the ad and sends the view to
                            // main.
                            @Override
                            public void onHsxError(int code, String message) {
                                view.navigateToMain();
                            }

                            @Override
                            public void onHttpError(int code, HttpException error) {
                                view.navigateToMain();
                            }

                            @Override
                            protected void handleUnexpectedError(Throwable e) {
                                view.navigateToMain();
                            }
                        }));
            }
        });
    }

    /**
     * 应用热修复
     */
    @Override
    public void applyHotfix(Context context) {
        // 应用每日限制修复次数，最大18次
        final Calendar c = Calendar.getInstance();
        final Date today = c.getTime();
        // The counter key changes with the date, so the count of up to 18 patch queries starts
        // again each day.
        final String dateText = "hotfix" + new SimpleDateFormat("yy-M-d", Locale.getDefault()).format(today);
        int num = SpUtils.getInt(context, dateText, 0);
        // 每次间隔超过20分钟才进行修复
        long lastTime = SpUtils.getLong(context, "hotfixTime", 0L);
        // Integer division turns elapsed milliseconds into whole seconds, and dividing by 1200
        // counts 20-minute periods. The ceil exceeds 1 only past 1200 s: 1201 s gives 2 and runs,
        // while exactly 1200 s gives 1 and does not. A missing hotfixTime of 0 makes the interval
        // check pass.
        double diff = Math.ceil((c.getTimeInMillis() - lastTime) / 1000L / 1200d);
        if (diff > 1 && num < 18) {//热修复20分钟一次
            SophixManager.getInstance().queryAndLoadNewPatch();
            // The count and the time are saved only after a query has been started, so skipped
            // calls do not use up the daily allowance.
            SpUtils.putInt(context, dateText, ++num);
            SpUtils.putLong(context, "hotfixTime", System.currentTimeMillis());
        }
    }
}
