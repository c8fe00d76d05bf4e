/*
 * Shared base for the app's activities. onCreate sets up status-bar tinting, the device helper,
 * optional swipe-back, an Rx subscription set and a WeakHandler, pushes the activity onto the
 * app-wide ActivityStack, and registers the login-exception and new-chat-message receivers. The
 * receivers are dropped in onPause and registered again in onResume; each helper checks for null
 * first, so a repeated call does nothing. Handler messages reach onMessage, which acts on its own
 * codes and then forwards every message to fragments that also implement the callback. The touch
 * code keeps a copy of the last dispatched event, so setTouchEnabled(false) can cancel a gesture
 * that is already under way.
 */
package cn.velbetra.anshang.base.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import cn.velbetra.anshang.base.ActivityStack;
import cn.velbetra.anshang.base.WeakHandler;
import cn.velbetra.anshang.listener.ActivityResultListener;
import cn.velbetra.anshang.chat.receiver.NewMessageBroadcastReceiver;
import cn.velbetra.anshang.chat.singlechat.ChatActivity;
import cn.velbetra.anshang.receiver.LoginExceptionReceiver;
import cn.velbetra.land.event.DeviceHelper;
import cn.velbetra.land.event.ScreenUtils;
import cn.velbetra.land.events.RxBus;
import cn.velbetra.land.events.SubscriptionHelper;
import cn.velbetra.land.model.pair.MessageEvent;
import cn.velbetra.land.ui.auth.login.LoginActivity;
import cn.velbetra.land.ui.launch.Splash;
import cn.velbetra.land.ui.main.MainActivity;
import cn.velbetra.land.view.dialog.LoadingDialogHelper;
import cn.xuzhijun.swipeback.SwipeBackHelper;
import cn.xuzhijun.swipeback.SwipeBackLayout;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.statusbar.tint.TintManager;
import com.umeng.analytics.MobclickAgent;

import compat.CompatActivity;

import java.util.List;

import rx.Subscription;

public class BaseActivity extends CompatActivity implements WeakHandler.HandlerCallback {

    /**
     * Both point at this activity from onCreate until onDestroy sets them to null, so they read
     * null after destruction.
     */
    protected BaseActivity activity;
    protected Context context;
    /**
     * Created with this activity as its HandlerCallback; getHandler builds a new one if the field
     * is ever null.
     */
    protected volatile WeakHandler handler;
    protected SubscriptionHelper subscriptions;

    public TintManager tintManager;

    protected DeviceHelper deviceHelper;
    private LocalBroadcastManager localBroadcastManager;

    private ActivityResultListener activityResultListener;
    private LoginExceptionReceiver loginExceptionReceiver;
    private NewMessageBroadcastReceiver newMessageReceiver;

    /**
     * Copy of the last event that passed through dispatchTouchEvent; setTouchEnabled sends it
     * again as ACTION_CANCEL.
     */
    private MotionEvent lastMotionEvent;
    private LoadingDialogHelper loadingDialog = new LoadingDialogHelper();
    /**
     * Writing this field directly skips the cancel event that setTouchEnabled sends to the view
     * tree.
     */
    public boolean touchEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tintManager = new TintManager(this);

        deviceHelper = DeviceHelper.getInstance(this);
        // Swipe-back is set up only when a subclass overrides isSwipeBackEnabled to return true.
        // onPostCreate and onDestroy check the same flag, so its value must stay the same for the
        // whole life of the activity.
        initSwipeBack();

        activity = this;
        context = this;

        subscriptions = new SubscriptionHelper();

        handler = new WeakHandler(this);

        // Pushed here and removed in onDestroy; redirectToSplash and startMainActivity both read
        // this stack.
        ActivityStack.getInstance().push(this);

        // Both receivers are registered here and again in onResume; the null checks in the helpers
        // make the second call a no-op while a receiver is still held.
        startLoginExceptionReceiver();
        registerNewMessageReceiver();
    }

    protected boolean isSwipeBackEnabled() {
        return false;
    }

    private void initSwipeBack() {
        if (isSwipeBackEnabled()) {
            SwipeBackHelper.onCreate(this);

            // Default swipe setup is edge ratio 0.3, sensitivity 0.33, linkage on with offset 300;
            // configSwipeBack then gets the page and can change any of these.
            configSwipeBack(SwipeBackHelper.getCurrentPage(this)
                    .setEdgeRatio(0.3f)
                    .setSensitivity(0.33f)
                    .setLinkageEnabled(true)
                    .setLinkageOffset(300));
        }
    }

    /**
     * Hook for subclasses to adjust the swipe-back page; it is called only when swipe-back is
     * enabled and does nothing by default.
     */
    protected void configSwipeBack(SwipeBackLayout swipeBackHelper) {

    }

    @Override
    public Handler getHandler() {
        // Builds a new handler if the field is null, so callers never get null back.
        if (handler == null) {
            handler = new WeakHandler(this);
        }
        return handler;
    }

    protected int getStatusBarHeight() {
        return ScreenUtils.getStatusBarHeight(getWindow());
    }

    protected int getStatusBarHeightFor(View view) {
        return ScreenUtils.getStatusBarHeight(getWindow(), view);
    }

    protected int getNavigationBarHeight() {
        return ScreenUtils.getNavigationBarHeight(getWindow());
    }

    protected int getNavigationBarHeightFor(View view) {
        return ScreenUtils.getNavigationBarHeight(getWindow(), view);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (isSwipeBackEnabled()) {
            SwipeBackHelper.onPostCreate(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Undoes the markExiting call made in onPause.
        ActivityStack.getInstance().clearExiting();
        registerNewMessageReceiver();
        startLoginExceptionReceiver();
        //友盟统计
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityStack.getInstance().markExiting();
        // Both receivers are unregistered here and their fields set to null, so the next onResume
        // builds fresh ones.
        unregisterNewMessageReceiver();
        stopLoginExceptionReceiver();
        //友盟统计
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isSwipeBackEnabled()) {
            SwipeBackHelper.onDestroy(this);
        }
        // Ends every subscription added through addSubscription.
        subscriptions.unsubscribeAll();
        activity = null;
        context = null;
        // This removal pairs with the push in onCreate; after it, the stack's size no longer
        // counts this activity.
        ActivityStack.getInstance().remove(this);
    }

    /**
     * Creates and registers a receiver only when none is held; stopLoginExceptionReceiver reverses
     * this and clears the field.
     */
    private void startLoginExceptionReceiver() {
        if (loginExceptionReceiver == null) {
            loginExceptionReceiver = new LoginExceptionReceiver(this);
            loginExceptionReceiver.register();
        }
    }

    private void stopLoginExceptionReceiver() {
        if (loginExceptionReceiver != null) {
            loginExceptionReceiver.unregister();
            loginExceptionReceiver = null;
        }
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    /**
     * Only one listener is held: a new call replaces the previous one, and passing null stops the
     * forwarding.
     */
    public void setActivityResultListener(ActivityResultListener activityResultListener) {
        this.activityResultListener = activityResultListener;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The listener sees every result first, before the result-code check below.
        if (activityResultListener != null) {
            activityResultListener.onActivityResult(requestCode, resultCode, data);
        }
        // result code 7 sends the user back to the main screen
        if (resultCode == 7) {
            startMainActivity();
        }
    }

    public void startLoginActivity() {
        LoginActivity.startLoginForResult(this);
    }

    public static void startLoginActivity(Context context) {
        LoginActivity.startLoginFromContext(context);
    }

    /**
     * If MainActivity is already on the stack, a tab-0 event is posted over RxBus and the intent
     * carries no tab extra. Otherwise the new MainActivity gets main_tab 0. The intent is started
     * in both cases.
     */
    public void startMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        if (ActivityStack.getInstance().containsClass(MainActivity.class)) {
            postHomeEvent();
        } else {
            intent.putExtra("main_tab", 0);
        }
        startActivity(intent);
    }

    /**
     * Delivery depends on who is subscribed on RxBus; nothing here checks that any subscriber
     * exists.
     */
    public void postMessageEvent(int tabIndex) {
        // event type 103 selects a tab of the main screen
        RxBus.getInstance().postEvent(new MessageEvent(
                103, tabIndex));
    }

    public void postHomeEvent() {
        postMessageEvent(0);
    }

    private void registerNewMessageReceiver() {
        // Returns early when a receiver is already held, so onCreate followed by onResume
        // registers it only once.
        if (newMessageReceiver != null) {
            return;
        }
        if (newMessageReceiver == null) {
            newMessageReceiver = new NewMessageBroadcastReceiver(this, new NewMessageBroadcastReceiver.MessageInterceptor() {
                @Override
                public boolean shouldAbort(EMMessage message) {
                    if (BaseActivity.this instanceof ChatActivity) {
                        return false;
                    }
                    return BaseActivity.this.shouldHandleNewMessage(message);
                }
            });
        }
        // Filters on the new-message action reported by EMChatManager; setPriority orders this
        // receiver among others for the same ordered broadcast.
        IntentFilter intentFilter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
        intentFilter.setPriority(3);
        registerReceiver(newMessageReceiver, intentFilter);
    }

    /**
     * Hook the interceptor consults for each new message in any activity other than ChatActivity.
     */
    protected boolean shouldHandleNewMessage(EMMessage message) {
        return false;
    }

    private void unregisterNewMessageReceiver() {
        if (newMessageReceiver != null) {
            unregisterReceiver(newMessageReceiver);
            newMessageReceiver = null;
        }
    }

    private void startChatActivity(String address) {
        ChatActivity.start(this, address);
    }

    @Override
    public void onMessage(android.os.Message msg) throws Exception {
        switch (msg.what) {
            // 22: open a chat with the contact carried in obj
            case 22:
                // String.valueOf turns a null obj into the text "null" instead of throwing.
                String address = String.valueOf(msg.obj);
                startChatActivity(address);
                break;
            default:
                break;
        }

        // Every message, whatever its what value, is then passed to each fragment that implements
        // HandlerCallback. An exception thrown by a fragment propagates out of onMessage and ends
        // the loop.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // getFragments can return null when no fragment has been added yet.
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof WeakHandler.HandlerCallback) {
                    ((WeakHandler.HandlerCallback) fragment).onMessage(msg);
                }
            }
        }
    }

    public LocalBroadcastManager getLocalBroadcastManager() {
        // Created on first use and then reused for the life of the activity.
        if (localBroadcastManager == null) {
            localBroadcastManager = LocalBroadcastManager.getInstance(this);
        }
        return localBroadcastManager;
    }

    protected void redirectToSplash() {
        // Example: if this is the only activity on the stack and it is not MainActivity, Splash
        // starts before back closes it. With two or more activities on the stack, or on
        // MainActivity, nothing is started.
        if (ActivityStack.getInstance().size() == 1
                && !(this instanceof MainActivity)) {
            Splash.start(activity);
        }
    }

    @Override
    public void onBackPressed() {
        // The splash check runs before super.onBackPressed finishes this activity, while it is
        // still counted in the stack.
        redirectToSplash();
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The action-bar home button takes the same back path, including the splash
                // redirect.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // while touch is disabled, swallow events until the current gesture ends
        if (!touchEnabled) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    touchEnabled = true;
                    return true;
            }
        }
        // Reached when touch is enabled, or when touch is disabled and the action is not one of
        // those listed above; either way touch is turned back on.
        touchEnabled = true;
        // The previous copy is recycled before it is replaced; obtain makes a new copy because the
        // framework may reuse ev after dispatch.
        if (lastMotionEvent != null) {
            lastMotionEvent.recycle();
        }
        lastMotionEvent = MotionEvent.obtain(ev);
        return super.dispatchTouchEvent(ev);
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    public void setTouchEnabled(boolean touchEnabled) {
        // Only a true-to-false change sends a synthetic ACTION_CANCEL to the view tree. This
        // is skipped when no event has been dispatched yet.
        if (touchEnabled != this.touchEnabled && !touchEnabled && lastMotionEvent != null) {
            lastMotionEvent.setAction(MotionEvent.ACTION_CANCEL);
            // Sent through super so the cancel reaches the view tree without passing the
            // touchEnabled check above.
            super.dispatchTouchEvent(lastMotionEvent);
        }
        this.touchEnabled = touchEnabled;
    }

    protected void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    protected void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * All added subscriptions are unsubscribed in onDestroy.
     */
    public void addSubscription(Subscription subscription) {
        subscriptions.addSubscription(subscription);
    }

    public void showLoadingDialog() {
        // Both variants go through the one helper held by this activity, so dismissLoadingDialog
        // closes whichever dialog was shown.
        loadingDialog.show(this).show();
    }

    public void showLoadingDialog(String message) {
        loadingDialog.show(this, message, true).show();
    }

    public void dismissLoadingDialog() {
        loadingDialog.dismiss();
    }
}
