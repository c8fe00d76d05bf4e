/*
 * Fetches the company tied to the current publish and shows it in the view. onStart runs only for
 * a private publish with a logged-in user. It cancels any request still in flight, requests the
 * business by the view's business id and type, and reports the result through setCompany or
 * showError. onStop clears the helper's subscriptions and cancels the request, so callbacks stop
 * reaching the view.
 */
package cn.velbetra.land.ui.pdd.published.publish.publish.extra;

import android.text.TextUtils;

import cn.velbetra.land.api.HsxApi;
import cn.velbetra.land.api.subscriber.ResultSubscriber;
import cn.velbetra.land.app.UserManager;
import hsx.app.rx.RxSchedulers;
import cn.velbetra.land.events.SubscriptionHelper;
import cn.velbetra.land.model.bean.BusinessTraderInfo;

import retrofit2.adapter.rxjava.HttpException;
import rx.Subscription;

public class ExtraPresenterImpl implements ExtraContract.ExtraPresenter {
    private ExtraContract.ExtraView view;
    private SubscriptionHelper tradeHelper = new SubscriptionHelper();
    /**
     * The single in-flight company request; each onStart replaces it and onStop nulls it.
     */
    private Subscription businessSubscription;

    public ExtraPresenterImpl(ExtraContract.ExtraView view) {
        this.view = view;
    }

    @Override
    public void onStart() {
        if (view.isPrivatePublish() && UserManager.getInstance().isLogin()) {
            // Cancelling first means repeated onStart calls never deliver an older response after
            // a newer one.
            if (businessSubscription != null) {
                businessSubscription.unsubscribe();
            }
            businessSubscription = HsxApi.getBusinessByType(view.getBusinessId2(), view.getPdType())
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new ResultSubscriber<BusinessTraderInfo>() {
                        @Override
                        public void onSuccess2(BusinessTraderInfo data) {
                            // Shows the name, or the bare id when the name is empty: name "" with
                            // id 7 gives "7".
                            view.setCompany(!TextUtils.isEmpty(data.getName()) ? data.getName() : String.valueOf(data.getId()));
                        }

                        @Override
                        public void onHsxError(int code, String message) {
                            // Server-side errors pass on their own code and message. HTTP errors
                            // keep the status code with a fixed network text, and any other
                            // failure uses code -1.
                            view.showError(code, message);
                        }

                        @Override
                        public void onHttpError(int code, HttpException e) {
                            view.showError(code, "网络错误");
                        }

                        @Override
                        protected void handleUnexpectedError(Throwable t) {
                            view.showError(-1, "网络错误");
                        }
                    });
        }
    }

    @Override
    public void onStop() {
        tradeHelper.unsubscribeAll();
        // Nulled after cancelling, so a later onStart finds nothing left to unsubscribe.
        if (businessSubscription != null) {
            businessSubscription.unsubscribe();
            businessSubscription = null;
        }
    }
}
