/*
 * Base fragment that inflates the layout from getLayoutId, binds its views with ButterKnife and
 * then calls initViews; it unbinds when the view is torn down. It keeps the host activity and
 * context from onAttach, and an RxPermissions helper for that activity. It also keeps a
 * SubscriptionHelper whose subscriptions are all cancelled when the view is destroyed.
 */
package cn.velbetra.anshang.base.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.velbetra.land.events.SubscriptionHelper;

import rx.Subscription;

@Deprecated
public abstract class BaseFragment extends Fragment {

    protected Activity activity;
    protected Context context;
    private Unbinder unbinder;
    protected com.tbruyelle.rxpermissions.RxPermissions helper;
    protected SubscriptionHelper subscriptions;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
        this.context = context;
        helper = new com.tbruyelle.rxpermissions.RxPermissions(getActivity());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, so addSubscription must not be called before onCreate, while the field is
        // still null.
        subscriptions = new SubscriptionHelper();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has bound the views, so subclasses can use bound view fields
        // here.
        initViews();
    }

    protected void showMessage(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    protected void showToast(int message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Every subscription added for this view is cancelled with it; the helper itself is kept
        // for the next view.
        subscriptions.unsubscribeAll();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activity = null;
    }

    public void addSubscription(Subscription subscription) {
        subscriptions.addSubscription(subscription);
    }
}
