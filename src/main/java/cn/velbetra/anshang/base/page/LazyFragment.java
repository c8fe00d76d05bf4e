package cn.velbetra.anshang.base.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Toast;

import cn.velbetra.anshang.base.WeakHandler;
import cn.velbetra.anshang.base.activity.BaseActivity;
import cn.velbetra.anshang.listener.ActivityResultListener;
import cn.velbetra.land.events.SubscriptionHelper;

import rx.Subscription;

/**
 * 通用懒加载Fragment
 */

@Deprecated
public abstract class LazyFragment extends android.support.v4.app.Fragment implements ActivityResultListener, WeakHandler.HandlerCallback {

    /**
     * The first load waits until both viewCreated and userVisible are true, whichever comes first.
     */
    protected boolean viewCreated;
    protected boolean userVisible;
    protected boolean dataLoaded;
    protected Context context;
    protected BaseActivity host;
    protected com.tbruyelle.rxpermissions.RxPermissions helper;
    protected SubscriptionHelper subscriptions;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        helper = new com.tbruyelle.rxpermissions.RxPermissions(getActivity());
        // getHostActivity casts to BaseActivity, so the host must be one.
        host = getHostActivity();
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subscriptions = new SubscriptionHelper();
    }

    /**
     * check the host attached or not already
     *
     * @return true if the host activity has been attached
     */
    public boolean isHostAttached() {
        return host != null;
    }

    /**
     * called when the view created
     *
     * @param view               root view
     * @param savedInstanceState bundle
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        // Covers the case where the visible hint arrived before the view did.
        loadIfReady();
    }

    /**
     * called when view visible or hidden
     *
     * @param userVisible if true, the view is visible
     */
    @Override
    public void setUserVisibleHint(boolean userVisible) {
        super.setUserVisibleHint(userVisible);
        // Stored even before the view exists, so onViewCreated can start the load.
        this.userVisible = userVisible;
        // Visibility callbacks are suppressed until the view exists.
        if (viewCreated) {
            if (getUserVisibleHint()) {
                loadIfReady();
            } else {
                onHidden();
            }
        }
    }

    /**
     * load fragment when it could be loaded
     */
    protected void loadIfReady() {
        if (viewCreated && userVisible) {
            // call on every visible
            onVisible();
            if (!dataLoaded) {
                dataLoaded = true;
                // call on first visible
                onFirstVisible();
            }
        }
    }

    /**
     * called when it is loaded at first time
     */
    protected void onFirstVisible() {

    }

    /**
     * called when it is hidden for the container
     */
    protected void onHidden() {

    }

    /**
     * called when it is visible for the container
     */
    protected void onVisible() {

    }

    /**
     * called when the view destroyed
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        // Subscriptions end with the view; the helper is kept for a recreated view.
        subscriptions.unsubscribeAll();
    }

    /**
     * get host activity
     *
     * @return the host activity
     */
    public BaseActivity getHostActivity() {
        // Read lazily from getActivity. If called while detached, it stays null and is retried on
        // the next call.
        if (host == null) {
            synchronized (this) {
                if (host == null) {
                    host = (BaseActivity) getActivity();
                }
            }
        }
        return host;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Nullable
    public Handler getHandler() {
        // null until a host is attached.
        return !isHostAttached() ? null : getHostActivity().getHandler();
    }

    @Override
    public void onMessage(Message msg) {

    }

    public void postDelayed(Runnable runnable, int delay) {
        // Without a host, the runnable is dropped silently. The delay is in milliseconds.
        if (host != null) {
            host.getHandler().postDelayed(runnable, delay);
        }
    }

    public void post(Runnable runnable) {
        // Even with zero delay, the runnable runs later on the handler's thread, not inline.
        postDelayed(runnable, 0);
    }

    protected void showMessage(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    protected void showToast(int message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public void addSubscription(Subscription subscription) {
        subscriptions.addSubscription(subscription);
    }
}
