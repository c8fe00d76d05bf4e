/*
 * Provides an account centre tab whose rows depend on the login state from LoginManager.
 * updateLoginState shows or hides rows to match that state. It runs when the view is created, when
 * the tab becomes visible and on resume. Logout asks for confirmation, shows a shared loading
 * dialog and calls RemoteApi.reportEmpty, and each handler callback dismisses that dialog before
 * it opens the login screen or shows a toast. The update check uses the same dialog with
 * UpdateManager callbacks, and the remaining rows open other activities or a web page.
 */
package hsx.app.fragment;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.velbetra.api.auth.LoginManager;
import cn.velbetra.api.net.RemoteApi;
import cn.velbetra.api.net.handler.LogoutHandler;
import cn.velbetra.api.sms.SmsManagerImpl;
import cn.velbetra.land.model.db.table.UpdateInfo;
import cn.velbetra.update.UpdateManager;
import cn.velbetra.update.callback.UpdateCallback;

import hsx.app.R;
import hsx.app.activity.AboutActivity;
import hsx.app.activity.LoginActivity;
import hsx.app.activity.MyAccountActivity;
import hsx.app.activity.OrderCatalogActivity;
import hsx.app.activity.WebViewActivity;
import hsx.app.dialog.DialogCallback;
import hsx.app.dialog.Dialogs;
import hsx.app.dialog.LoadingDialog2;
import cn.velbetra.api.util.AppInfo;

/**
 * 中心
 */
public class MainTab4Fragment extends BaseFragment {

    @BindView(R.id.o_rlTitle)
    TextView tvTitle;
    @BindView(R.id.o_rlMyOrder)
    ViewGroup rlMyOrder;
    @BindView(R.id.o_rlMyAccount)
    ViewGroup rlMyAccount;
    @BindView(R.id.o_rlCheckUpdate)
    ViewGroup rlCheckUpdate;
    @BindView(R.id.o_rlServerStation)
    ViewGroup rlServerStation;
    @BindView(R.id.o_rlAbout)
    ViewGroup rlAbout;
    @BindView(R.id.o_rlExist)
    ViewGroup rlExist;
    @BindView(R.id.o_rlLogin)
    ViewGroup rlLogin;
    @BindView(R.id.o_tvVersion)
    TextView tvVersion;
    private Unbinder unbinder;
    /**
     * Created in onViewCreated and shared by the logout and update-check flows.
     */
    LoadingDialog2 loadingDialog;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflates through getContext rather than the supplied inflater, with attachToRoot false
        // so the fragment system adds the view.
        return LayoutInflater.from(getContext())
                .inflate(R.layout.o_page_main_tab4, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Must come before the lines below and before super, whose lazy load may already run
        // onVisible, which reads bound fields. Unbound fields would be null.
        unbinder = ButterKnife.bind(this, view);
        super.onViewCreated(view, savedInstanceState);
        // Puts the app's version name into the check-update label's format string.
        tvVersion.setText(getString(R.string.o_checkUpdate, AppInfo.getVersionName(context)));
        loadingDialog = Dialogs.createLoadingDialog(context);


        // Sets the rows from the current login state before the user sees the tab.
        updateLoginState();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Re-reads the login state, picking up any login or logout made while the tab was hidden.
        updateLoginState();
    }

    /**
     * 根据登陆状态重绘界面
     */
    private void updateLoginState() {
        // Logged in shows exit, account and order and hides login; logged out is the reverse. Each
        // row changes only when its visibility actually differs.
        if (LoginManager.getInstance().isLoggedIn()) {
            if (rlExist.getVisibility() != View.VISIBLE) {
                rlExist.setVisibility(View.VISIBLE);
            }
            if (rlMyAccount.getVisibility() != View.VISIBLE) {
                rlMyAccount.setVisibility(View.VISIBLE);
            }
            if (rlMyOrder.getVisibility() != View.VISIBLE) {
                rlMyOrder.setVisibility(View.VISIBLE);
            }
            if (rlLogin.getVisibility() != View.GONE) {
                rlLogin.setVisibility(View.GONE);
            }
            // The title shows the logged-in user's id formatted into a string resource.
            tvTitle.setText(getString(R.string.o_centerAccount,
                    String.valueOf(LoginManager.getInstance().getUserId())));
        } else {
            if (rlExist.getVisibility() != View.GONE) {
                rlExist.setVisibility(View.GONE);
            }
            if (rlMyAccount.getVisibility() != View.GONE) {
                rlMyAccount.setVisibility(View.GONE);
            }
            if (rlMyOrder.getVisibility() != View.GONE) {
                rlMyOrder.setVisibility(View.GONE);
            }
            if (rlLogin.getVisibility() != View.VISIBLE) {
                rlLogin.setVisibility(View.VISIBLE);
            }
            tvTitle.setText(R.string.o_notLogin);
        }
    }


    @OnClick(R.id.o_rlExist)
    public void exist(View view) {
        Dialogs.createMessageDialogWithCallback(context, "确定登出该账号？", new DialogCallback() {
            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
                loadingDialog.show();
                // Each callback shown dismisses the loading dialog first, so it does not stay up
                // after any of these outcomes.
                RemoteApi.reportEmpty(context, new LogoutHandler() {
                    @Override
                    protected void onLoggedOut() {
                        loadingDialog.dismiss();
                        LoginActivity.start(context);
                        // Finishes the host activity so the user cannot navigate back to the
                        // logged-in screens.
                        activity.finish();
                        clearNotifications();
                    }

                    @Override
                    public void onError(int code, String error) {
                        loadingDialog.dismiss();
                        // The toast includes the numeric error code from the server.
                        activity.showToast(getString(R.string.o_serviceError,
                                String.valueOf(code)));
                    }

                    @Override
                    public void onCode(int code) {
                        loadingDialog.dismiss();
                        activity.showToast(getString(R.string.o_signalNotEnoughTryLater));
                    }

                    @Override
                    public void onStart() {
                        loadingDialog.dismiss();
                        activity.showToast(getString(R.string.o_plsConnectHsxWifi));
                    }

                    @Override
                    public void onFinish2() {
                        loadingDialog.dismiss();
                        // Clears the local login before opening the login screen, unlike
                        // onLoggedOut, which leaves that to other code.
                        LoginManager.getInstance().logout();
                        LoginActivity.start(context);
                        activity.finish();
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
        }).show();
    }

    private void clearNotifications() {
        // Releases the SMS manager, then removes the notification with id 259.
        SmsManagerImpl.getInstance().release();
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context
                        .NOTIFICATION_SERVICE);
        notificationManager.cancel(259);
    }

    @OnClick(R.id.o_rlCheckUpdate)
    public void clickUpdate(View view) {
        loadingDialog.show();
        UpdateManager.checkUpdateWithCallback(activity, new UpdateCallback() {
            @Override
            public void onUpdate(UpdateInfo updateInfo) {
                // Every callback checks isShowing before dismissing the loading dialog.
                if (loadingDialog.isShowing()) loadingDialog.dismiss();
                UpdateManager.startDownload(activity, updateInfo);
            }

            @Override
            public void onStart() {
                if (loadingDialog.isShowing()) loadingDialog.dismiss();
                // This branch tells the user there is no update.
                showToast("没有更新");
            }

            @Override
            public void onError(int code, String error) {
                if (loadingDialog.isShowing()) loadingDialog.dismiss();
                // With code -2 the error text is shown first, and the generic failure toast still
                // follows, so two toasts appear.
                if (code == -2) {
                    showToast(error);
                }
                showToast("检测失败");
            }
        });
    }


    // 关于
    @OnClick(R.id.o_rlAbout)
    public void clickAboutUs(View view) {
        AboutActivity.start(activity);
    }


    @OnClick(R.id.o_rlMyAccount)
    public void clickMyAccount(View view) {
        MyAccountActivity.start(activity);
    }

    @OnClick(R.id.o_rlMyOrder)
    public void clickOrder(View view) {
        OrderCatalogActivity.start(activity);
    }

    @OnClick(R.id.o_rlLogin)
    public void clickLogin(View view) {
        LoginActivity.start(activity);
    }

    @OnClick(R.id.o_rlServerStation)
    public void clickServerStation(View view) {
        // Opens the web view with a URL and title, both read from string resources.
        WebViewActivity.startUrl(getContext(), getString(R.string.o_serverStationUrl),
                getString(R.string.o_serverStation));
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs the same sync again for returns from other activities, such as after logging in.
        updateLoginState();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            // Releases the bound views; the null check covers a view that was never bound.
            unbinder.unbind();
        }
    }


    @Override
    public void onDestroy() {
        // Adds nothing beyond the base fragment's teardown.
        super.onDestroy();
    }
}
