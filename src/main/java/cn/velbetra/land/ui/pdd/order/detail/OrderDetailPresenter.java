/*
 * Fetches one order by id and reports the outcome to the attached view. A success goes to
 * showIntention. An API error goes to showError, which receives only its message.
 */
package cn.velbetra.land.ui.pdd.order.detail;

import mvp.base.BasePresenter;

import hsx.app.rx.RxSchedulers;
import cn.velbetra.land.api.ApiClient;
import cn.velbetra.land.api.HsxApi;
import cn.velbetra.land.api.subscriber.ResultSubscriber;
import cn.velbetra.land.api.transformer.HsxResultTransformer;
import cn.velbetra.land.model.bean.IntentionInfo;

public class OrderDetailPresenter extends BasePresenter<OrderDetailContract.OrderDetailView> implements OrderDetailContract.OrderLoader {
    @Override
    public void loadDetail(long orderId) {
        // Common params plus orderId; the reply is unwrapped by HsxResultTransformer and the
        // subscription is bound to the presenter's lifecycle.
        ApiClient.getInstance().getService().getIntentionSingle(HsxApi.buildCommonParams(), orderId)
                .flatMap(new HsxResultTransformer<IntentionInfo>())
                .compose(RxSchedulers.<IntentionInfo>applySchedulers())
                .compose(this.<IntentionInfo>bindToLifecycle())
                .subscribe(new ResultSubscriber<IntentionInfo>(){
                    @Override
                    public void onSuccess2(IntentionInfo data) {
                        view.showIntention(data);
                    }

                    @Override
                    public void onHsxError(int code, String msg) {
                        // The error code is not forwarded, so the view cannot tell one error from
                        // another except by the message text.
                        view.showError(msg);
                    }
                });
    }
}
