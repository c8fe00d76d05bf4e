/*
 * Decides which authentication state the settings view shows. The constructor shows the
 * unauthenticated state at once. onStart, for a logged-in user, either redraws from UserManager's
 * cached info or requests fresh info from HsxApi. Both paths end in showAuthState, which resets
 * the view and then picks one display. onStop unsubscribes every request held by the shared
 * SubscriptionHelper, so a reply that arrives after stopping is not shown.
 */
package cn.velbetra.land.ui.main.tab.setting;

import cn.velbetra.land.api.HsxApi;
import cn.velbetra.land.api.subscriber.ResultSubscriber;
import cn.velbetra.land.app.UserManager;
import hsx.app.rx.RxSchedulers;
import cn.velbetra.land.events.SubscriptionHelper;
import cn.velbetra.land.model.bean.AuthenticationInfo;

import retrofit2.adapter.rxjava.HttpException;

public class SettingPresenterImpl implements SettingContract.SettingPresenter {

    private SubscriptionHelper subscriptions = new SubscriptionHelper();

    private SettingContract.SettingView view;
    private AuthenticationInfo authInfo;

    public SettingPresenterImpl(SettingContract.SettingView view) {
        this.view = view;
        this.view.showUnauthenticated();
    }

    @Override
    public void onStart() {
        if (UserManager.getInstance().isLoggedIn()) {
            // cached info is only reused when no review is pending; otherwise fetch fresh state
            if (UserManager.getInstance().getCachedAuthInfo() != null
                    && UserManager.getInstance().getCachedAuthInfo().getCompanyCertifi() != 1
                    && UserManager.getInstance().getCachedAuthInfo().getPersonalAuth() != 1) {
                showAuthState(UserManager.getInstance().getCachedAuthInfo());
            } else {
                // This branch runs when there is no cached info or either review is pending (value
                // 1). A pending review is therefore rechecked on every start.
                requestAuthInfo();
            }
        }
    }

    private void requestAuthInfo() {
        subscriptions.addSubscription(HsxApi.getAuthInfo().compose(RxSchedulers.applySchedulers()).subscribe(new ResultSubscriber<AuthenticationInfo>() {
            @Override
            public void onSuccess2(AuthenticationInfo info) {
                authInfo = info;
                showAuthState(authInfo);
            }

            // Every failure path falls back to the unauthenticated display: a service error code,
            // an HTTP error, or any other throwable.
            @Override
            public void onHsxError(int code, String msg) {
                view.showUnauthenticated();
            }

            @Override
            public void onHttpError(int code, HttpException e) {
                view.showUnauthenticated();
            }

            @Override
            protected void handleUnexpectedError(Throwable e) {
                view.showUnauthenticated();
            }
        }));
    }

    private void showAuthState(AuthenticationInfo authInfo) {
        this.view.resetAuthState();
        // Personal status is checked before company status, and 2 before 1. Personal 1 with
        // company 2 shows personal pending. Personal 0 with company 2 shows the business name. Any
        // pair without a 1 or 2 shows unauthenticated.
        if (authInfo.getPersonalAuth() == 2) {
            view.showPersonalName(authInfo.getName());
        } else if (authInfo.getPersonalAuth() == 1) {
            view.showPersonalPending();
        } else if (authInfo.getCompanyCertifi() == 2) {
            view.showCompanyName(authInfo.getBusinessName());
        } else if (authInfo.getCompanyCertifi() == 1) {
            view.showCompanyPending();
        } else {
            view.showUnauthenticated();
        }
    }

    @Override
    public void onStop() {
        subscriptions.unsubscribeAll();
    }

}
