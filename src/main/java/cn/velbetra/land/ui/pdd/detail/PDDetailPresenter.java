/*
 * Loads a provider or demand entry for PDDetailContract.View. Each of the four load methods
 * subscribes an HsxApi request through RxUtils.subscribeIo and adds the subscription to one shared
 * CompositeSubscription. A success goes to showProvider or showDemand, and a failure goes to
 * showError. The own-entry loads use different HsxApi calls but report in the same way. attachView
 * must come before any load, because every callback dereferences view. onEmpty unsubscribes the
 * whole composite.
 */
package cn.velbetra.land.ui.pdd.detail;

import cn.velbetra.land.api.HsxApi;
import cn.velbetra.land.api.RxUtils;
import cn.velbetra.land.api.subscriber.ResultSubscriber;
import cn.velbetra.land.model.bean.DemandBean;
import cn.velbetra.land.model.bean.ProviderBean;

import com.orhanobut.logger.Logger;

import retrofit2.adapter.rxjava.HttpException;

import rx.subscriptions.CompositeSubscription;

@Deprecated
public class PDDetailPresenter implements PDDetailContract.Presenter {

    /**
     * Set by attachView and never cleared here.
     */
    private PDDetailContract.View view;
    /**
     * Shared by all loads. After onEmpty unsubscribes it, RxJava's CompositeSubscription
     * unsubscribes anything added later at once, so loads after onEmpty are cancelled immediately.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void loadProvider(long id) {
        // Failures map to showError in three ways: an unexpected throwable gives -1 with a fixed
        // text and is logged, a server error passes its code and message, and an HTTP error passes
        // the status code with a fixed text.
        subscriptions.add(RxUtils.subscribeIo(
                HsxApi.getProvider(id),
                new ResultSubscriber<ProviderBean>() {

                    @Override
                    protected void handleUnexpectedError(Throwable error) {
                        Logger.wtf(error.getMessage());
                        view.showError(-1, "解析错误");
                    }

                    @Override
                    public void onSuccess2(ProviderBean result) {
                        view.showProvider(result);
                    }

                    @Override
                    public void onHsxError(int code, String message) {
                        view.showError(code, message);
                    }

                    @Override
                    public void onHttpError(int code, HttpException httpException) {
                        view.showError(code, "网络错误");
                    }
                }));
    }

    @Override
    public void loadDemand(long id) {
        // Same flow as loadProvider, but the request and result are for a DemandBean.
        subscriptions.add(RxUtils.subscribeIo(
                HsxApi.getDemand(id),
                new ResultSubscriber<DemandBean>() {

                    @Override
                    protected void handleUnexpectedError(Throwable error) {
                        Logger.wtf(error.getMessage());
                        view.showError(-1, "解析错误");
                    }

                    @Override
                    public void onSuccess2(DemandBean result) {
                        view.showDemand(result);
                    }

                    @Override
                    public void onHsxError(int code, String message) {
                        view.showError(code, message);
                    }

                    @Override
                    public void onHttpError(int code, HttpException httpException) {
                        view.showError(code, "网络错误");
                    }
                }));
    }

    @Override
    public void loadMyProvider(long id) {
        // The own-entry provider load uses HsxApi.getProviderStatus instead of getProvider.
        subscriptions.add(RxUtils.subscribeIo(
                HsxApi.getProviderStatus(id),
                new ResultSubscriber<ProviderBean>() {

                    @Override
                    protected void handleUnexpectedError(Throwable error) {
                        Logger.wtf(error.getMessage());
                        view.showError(-1, "解析错误");
                    }

                    @Override
                    public void onSuccess2(ProviderBean result) {
                        view.showProvider(result);
                    }

                    @Override
                    public void onHsxError(int code, String message) {
                        view.showError(code, message);
                    }

                    @Override
                    public void onHttpError(int code, HttpException httpException) {
                        view.showError(code, "网络错误");
                    }
                }));
    }

    @Override
    public void loadMyDemand(long id) {
        // The own-entry demand load uses HsxApi.getDemandInfo instead of getDemand.
        subscriptions.add(RxUtils.subscribeIo(
                HsxApi.getDemandInfo(id),
                new ResultSubscriber<DemandBean>() {

                    @Override
                    protected void handleUnexpectedError(Throwable error) {
                        Logger.wtf(error.getMessage());
                        view.showError(-1, "解析错误");
                    }

                    @Override
                    public void onSuccess2(DemandBean result) {
                        view.showDemand(result);
                    }

                    @Override
                    public void onHsxError(int code, String message) {
                        view.showError(code, message);
                    }

                    @Override
                    public void onHttpError(int code, HttpException httpException) {
                        view.showError(code, "网络错误");
                    }
                }));
    }

    @Override
    public void refreshProvider(long id) {

    }

    @Override
    public void refreshDemand(long id) {

    }

    @Override
    public void attachView(PDDetailContract.View view) {
        this.view = view;
    }

    /**
     * Cancels every pending load at once. Any response that has not yet arrived never reaches the
     * view.
     */
    @Override
    public void onEmpty() {
        subscriptions.unsubscribe();
    }
}
