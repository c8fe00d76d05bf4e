/*
 * Sends a comment for a provider or demand item and reports the outcome to the attached View.
 * onItem must be called before either submit, because every CommentSubscriber callback calls the
 * stored view. Each request joins one CompositeSubscription so onEmpty cancels all in flight.
 * Success calls reset; server errors, HTTP errors and other failures all go to showError, with -1
 * as the code for unexpected failures.
 */
package cn.velbetra.land.ui.comment;

import cn.velbetra.land.api.HsxApi;
import cn.velbetra.land.api.RxUtils;
import cn.velbetra.land.api.subscriber.ResultSubscriber;

import retrofit2.adapter.rxjava.HttpException;

import rx.subscriptions.CompositeSubscription;

/**
 * 评论
 */
public class CommentPresenter implements CommentContract.Presenter {

    private CommentContract.View view;

    /**
     * Once unsubscribed by onEmpty, RxJava unsubscribes anything added later at once, so the
     * presenter is not reusable.
     */
    private CompositeSubscription subscriptions;

    public CommentPresenter() {
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void submitProviderComment(long providerId, String content) {
        // Each submit runs the request through RxUtils.subscribeIo with a fresh CommentSubscriber.
        subscriptions.add(RxUtils.subscribeIo(HsxApi.setProviderStatus(providerId, content, true), new CommentSubscriber()));
    }

    @Override
    public void submitDemandComment(long demandId, String content) {
        subscriptions.add(RxUtils.subscribeIo(HsxApi.setDemandStatus(demandId, content, true), new CommentSubscriber()));
    }

    @Override
    public void onItem(CommentContract.View view) {
        this.view = view;
    }

    @Override
    public void onEmpty() {
        subscriptions.unsubscribe();
    }

    class CommentSubscriber extends ResultSubscriber<String> {

        @Override
        protected void handleUnexpectedError(Throwable e) {
            com.orhanobut.logger.Logger.wtf(e.getMessage());
            view.showError(-1, "");
        }

        @Override
        public void onSuccess2(String s) {
            view.reset();
        }

        @Override
        public void onHsxError(int errCode, String errMsg) {
            // Server-reported errors are logged as code:message and passed to the view unchanged.
            com.orhanobut.logger.Logger.wtf(errCode + ":" + errMsg);
            view.showError(errCode, errMsg);
        }

        @Override
        public void onHttpError(int errCode, HttpException e) {
            com.orhanobut.logger.Logger.wtf(errCode + ":" + e.getMessage());
            view.showError(errCode, "");
        }
    }
}
