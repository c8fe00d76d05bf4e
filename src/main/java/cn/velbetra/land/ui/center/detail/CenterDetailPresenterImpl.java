/*
 * Fetches one center's detail per request and hands the result to the attached view. Each load
 * method subscribes to the matching API call and routes success to the view's showDetail overload
 * for that bean type. Server-reported and HTTP errors both go to showError with the same fixed
 * message. Every subscription is collected in one composite so onEmpty can cancel them all.
 */
package cn.velbetra.land.ui.center.detail;

import cn.velbetra.land.api.HsxApi;
import cn.velbetra.land.api.subscriber.ResultSubscriber;
import hsx.app.rx.RxSchedulers;
import cn.velbetra.land.model.bean.IceFillingInfo;
import cn.velbetra.land.model.bean.LogisticsInfo;
import cn.velbetra.land.model.bean.OilChargeInfo;
import cn.velbetra.land.model.bean.StorageInfo;

import retrofit2.adapter.rxjava.HttpException;

import rx.subscriptions.CompositeSubscription;

public class CenterDetailPresenterImpl implements CenterDetailContract.CenterDetailPresenter {

    /**
     * Holds each request's subscription; once onEmpty unsubscribes it, RxJava unsubscribes
     * anything added later straight away, so this presenter cannot load again.
     */
    private CompositeSubscription mSubscriptions;
    private CenterDetailContract.CenterDetailView mView;

    public CenterDetailPresenterImpl() {
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void loadOilDetail(long id) {
        // The callbacks call mView without a null check, so onItem must run before any result
        // arrives.
        mSubscriptions.add(HsxApi.getOilChargeDetail(id)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResultSubscriber<OilChargeInfo>() {
                    @Override
                    public void onSuccess2(OilChargeInfo oilChargeInfo) {
                        mView.showDetail(oilChargeInfo);
                    }

                    @Override
                    public void onHsxError(int code, String str) {
                        // The server's own text in str is replaced by a fixed message, and the
                        // activity ignores msg anyway, showing its own network error string.
                        mView.showError(code, "获取失败");
                    }

                    @Override
                    public void onHttpError(int code, HttpException e) {
                        mView.showError(code, "获取失败");
                    }
                }));
    }

    @Override
    public void loadIceDetail(long id) {
        // Same flow as loadOilDetail; showDetail resolves to the IceFillingInfo overload from the
        // subscriber's type.
        mSubscriptions.add(HsxApi.getIceFillingDetail(id)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResultSubscriber<IceFillingInfo>() {
                    @Override
                    public void onSuccess2(IceFillingInfo storageInfo) {
                        mView.showDetail(storageInfo);
                    }

                    @Override
                    public void onHsxError(int code, String str) {
                        mView.showError(code, "获取失败");
                    }

                    @Override
                    public void onHttpError(int code, HttpException e) {
                        mView.showError(code, "获取失败");
                    }
                }));
    }

    @Override
    public void loadStorageDetail(long id) {
        // Same flow, ending in the StorageInfo overload, the only bean for which the activity
        // shows stock and price.
        mSubscriptions.add(HsxApi.getStorageDetail(id)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResultSubscriber<StorageInfo>() {
                    @Override
                    public void onSuccess2(StorageInfo storageInfo) {
                        mView.showDetail(storageInfo);
                    }

                    @Override
                    public void onHsxError(int code, String str) {
                        mView.showError(code, "获取失败");
                    }

                    @Override
                    public void onHttpError(int code, HttpException e) {
                        mView.showError(code, "获取失败");
                    }
                }));
    }

    @Override
    public void loadLogisticsDetail(long id) {
        // Same flow, ending in the LogisticsInfo overload.
        mSubscriptions.add(HsxApi.getLogisticsDetail(id)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResultSubscriber<LogisticsInfo>() {
                    @Override
                    public void onSuccess2(LogisticsInfo logisticsInfo) {
                        mView.showDetail(logisticsInfo);
                    }

                    @Override
                    public void onHsxError(int code, String str) {
                        mView.showError(code, "获取失败");
                    }

                    @Override
                    public void onHttpError(int code, HttpException e) {
                        mView.showError(code, "获取失败");
                    }
                }));
    }

    @Override
    public void onItem(CenterDetailContract.CenterDetailView baseView) {
        // Replaces any earlier view, so only the last attached view receives results.
        this.mView = baseView;
    }

    @Override
    public void onEmpty() {
        // Cancels every pending request so that no late callback reaches the view.
        mSubscriptions.unsubscribe();
    }
}
