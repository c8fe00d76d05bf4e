/*
 * Runs the launch screen. onCreate builds a SplashPresenter and starts it, and the presenter calls
 * back through SplashContract.View to show an ad, move to the main screen or take the login route.
 * goToMain, jumpToMain and navigateToLogin each start the next activity, finish this one and
 * unsubscribe the shared CompositeSubscription, which stops the ad countdown. startTime, set in
 * onCreate, lets navigateToMain hold the screen for at least SPLASH_DELAY_MS.
 */
package cn.velbetra.land.ui.launch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velbetra.anshang.chat.ChatHelper;
import cn.velbetra.land.api.HsxApi;
import cn.velbetra.land.api.subscriber.QuietSubscriber;
import cn.velbetra.land.event.AppNavigator;
import hsx.app.rx.RxSchedulers;
import cn.velbetra.land.ui.main.MainActivity;

import com.bumptech.glide.Glide;
import com.easemob.chat.EMChatManager;
import com.just.library.R;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;
import rx.Observable;

/**
 * 启动屏Activity
 */
public class Splash extends Activity implements SplashContract.View {
    @BindView(R.id.image)
    ImageView image;
    @BindView(cn.velbetra.anshang.R.id.imgJump)
    Button imgJump;
    @BindView(cn.velbetra.anshang.R.id.pb)
    ProgressBar pb;

    /**
     * 是否第一次进入应用
     */
    private boolean firstLaunch = true;
    private long startTime;
    private Handler handler;
    /**
     * 启动页最短展示时长（毫秒）
     */
    private static final int SPLASH_DELAY_MS = 1000;
    private static final String FIRST_LAUNCH_KEY = "first";
    private static final int MSG_JUMP = 0x03;

    /**
     * RxJava订阅管理容器
     */
    private rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

    /**
     * Relaunches the splash from any context. NEW_TASK is needed when the context is not an
     * activity, and the false extra makes the presenter skip the launch-ad request and go straight
     * to navigateToMain.
     */
    public static void start(Context context) {
        Intent i = new Intent(context, Splash.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra(FIRST_LAUNCH_KEY, false);
        context.startActivity(i);
    }

    public SplashContract.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(cn.velbetra.anshang.R.layout.activity_splash);
        ButterKnife.bind(this);
        // A missing extra means a normal cold start (true). An incoming chat_target also counts as
        // not first, so no ad is shown before the chat target is forwarded to MainActivity.
        firstLaunch = getIntent().getBooleanExtra(FIRST_LAUNCH_KEY, true);
        if (getIntent() != null && getIntent().getExtras() != null
                && getIntent().getExtras().containsKey("chat_target")) {
            firstLaunch = false;
        }
        presenter = new SplashPresenter(this);
        EMChatManager.getInstance().isConnected();
        handler = new SplashHandler(this);
        // Recorded before presenter.onStart because onStart may call navigateToMain at once, and
        // navigateToMain measures elapsed time from this value.
        startTime = System.currentTimeMillis();
        presenter.onStart();
        presenter.applyHotfix(this);

        HsxApi.isFeatureEnabled()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new QuietSubscriber<Boolean>() {
                    @Override
                    public void onSuccess2(Boolean enabled) {
                        if (enabled) {
                            ChatHelper.reconnect(getApplicationContext());
                        }
                    }
                });
    }


    @Override
    public void showAd(String imgPath, int tag, String linkUrl, final int second) {
        Glide.with(this).load(imgPath).skipMemoryCache(
                true).animate(cn.velbetra.anshang.R.anim.alpha_enter_long).into(image);
        imgJump.setVisibility(View.VISIBLE);//显示跳过图标
        image.setOnClickListener(view -> jumpToMain(tag, linkUrl));
        // Ticks 0, 1, 2... starting now, and each tick shows second - tick - 1. With second = 5
        // the label reads 4, 3, 2, 1, and the tick showing 1 calls goToMain about three seconds
        // in. With second of 2 or less, the very first tick already leaves.
        subscriptions.add(Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        onTick((Long) o);
                    }

                    public void onTick(Long time) {
                        imgJump.setText(getString(cn.velbetra.anshang.R.string.jump_, String.valueOf(second - time - 1)));
                        if (second - time - 1 <= 1L) {
                            goToMain();
                        }
                    }
                }));
    }

    /**
     * 按照跳转类型跳转主页面
     */
    private void jumpToMain(int tag, String linkUrl) {
        MobclickAgent.onEvent(this, "clickLaunchAd");
        //跳转主页面
        Intent intent = new Intent(Splash.this, MainActivity.class);
        // tag and linkUrl come from the launch info and reach MainActivity as jumpTag and jumpURI.
        // The unsubscribe afterwards keeps the running countdown from also calling goToMain.
        intent.putExtra("jumpTag", tag);
        intent.putExtra("jumpURI", linkUrl);
        startActivity(intent);
        Splash.this.finish();
        //结束订阅
        subscriptions.unsubscribe();
    }

    public void goToMain() {
        Intent i = new Intent(this, MainActivity.class);
        if (getIntent() != null && getIntent().getExtras() != null
                && getIntent().getExtras().containsKey("chat_target")) {
            // Passes on the same chat_target that kept this launch from showing an ad.
            i.putExtra("chat_target", getIntent().getExtras().getString("chat_target"));
        }
        startActivity(i);
        finish();
        subscriptions.unsubscribe();
    }

    @Override
    public void navigateToMain() {
        long duration = System.currentTimeMillis() - startTime;
        // Enforces the minimum display time. If it is called 300 ms after onCreate, it reposts
        // itself for 700 ms; the second run passes the check and calls goToMain.
        if (duration >= SPLASH_DELAY_MS) {
            goToMain();
        } else {
            handler.postDelayed(this::navigateToMain, SPLASH_DELAY_MS - duration);
        }
    }

    @Override
    public void navigateToLogin() {
        AppNavigator.startMainActivity(this);
        finish();
        subscriptions.unsubscribe();
    }

    @Override
    public boolean isFirstLaunch() {
        return firstLaunch;
    }

    /**
     * Holds the activity only through a WeakReference, so queued messages do not keep it alive. A
     * MSG_JUMP message calls navigateToMain only if the activity still exists.
     */
    static class SplashHandler extends Handler {
        WeakReference<Splash> activityRef;

        public SplashHandler(Splash activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef.get() == null) {
                return;
            }
            switch (msg.what) {
                case MSG_JUMP:
                    activityRef.get().navigateToMain();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the presenter's launch-info request and ad timer so they cannot call back into a
        // destroyed view.
        presenter.onStop();
        subscriptions.unsubscribe();
    }

    @OnClick(cn.velbetra.anshang.R.id.imgJump)
    void jump(View v) {
        // Swaps the countdown button for the progress bar while MainActivity starts.
        imgJump.setVisibility(View.INVISIBLE);
        pb.setVisibility(View.VISIBLE);
        goToMain();
    }

    /**
     * Left empty, so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }
}
