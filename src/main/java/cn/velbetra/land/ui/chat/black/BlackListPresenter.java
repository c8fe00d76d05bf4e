/*
 * Loads and edits the blacklist for a BlackListContract.View. onStart marks the view as loading,
 * fetches the list and reports it as items plus a content or empty state, or as an error.
 * removeBlacklist unblocks one entry by its phone and tells the view to drop it. Both requests go
 * through RxSchedulers.applySchedulers and are held in one CompositeSubscription, so onStop can
 * cancel them together.
 */
package cn.velbetra.land.ui.chat.black;

import cn.velbetra.land.api.HsxApi;
import cn.velbetra.land.api.subscriber.ResultSubscriber;
import hsx.app.rx.RxSchedulers;
import cn.velbetra.land.model.bean.BlackBean;

import java.util.List;

import retrofit2.adapter.rxjava.HttpException;

public class BlackListPresenter implements BlackListContract.Presenter {

    private BlackListContract.View view;

    /**
     * clear() unsubscribes every held request but leaves the composite usable, so requests can
     * still be added after onStop.
     */
    private rx.subscriptions.CompositeSubscription disposables = new rx.subscriptions.CompositeSubscription();

    public BlackListPresenter(BlackListContract.View view) {
        this.view = view;
    }

    @Override
    public void onStart() {
        view.stopLoginExceptionReceiver();
        disposables.add(HsxApi.getBlacklist()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResultSubscriber<List<BlackBean>>() {
                    @Override
                    public void onSuccess2(List<BlackBean> data) {
                        view.showItems(data);

                        // Items are pushed before the state switch, so the empty state appears
                        // over a list that is already emptied.
                        if (data.isEmpty()) {
                            view.unregisterNewMessageReceiver();
                        } else {
                            view.registerNewMessageReceiver();
                        }

                    }

                    @Override
                    public void onHsxError(int code, String msg) {
                        // On each load error the view is first switched to content and then to
                        // failure through showError. HTTP errors pass a fixed message, and an
                        // unexpected error passes code 0.
                        view.registerNewMessageReceiver();
                        view.showError(code, msg);
                    }

                    @Override
                    public void onHttpError(int code, HttpException e) {
                        view.registerNewMessageReceiver();
                        view.showError(code, "网络出错");
                    }

                    @Override
                    protected void handleUnexpectedError(Throwable throwable) {
                        view.registerNewMessageReceiver();
                        view.showError(0, "数据解析出错");
                    }
                }));
    }

    @Override
    public void onStop() {
        disposables.clear();
    }

    @Override
    public void removeBlacklist(final BlackBean bean) {
        view.showLoadingDialog();
        // The blacklist phone identifies the user to unblock; the same bean object is later passed
        // to removeItem so the view can find it in its list.
        disposables.add(HsxApi.unblockUser(bean.getBlacklistPhone()).compose(RxSchedulers.applySchedulers())
                .subscribe(new ResultSubscriber<String>() {
                    @Override
                    public void onSuccess2(String data) {
                        view.dismissLoadingDialog();
                        view.removeItem(bean);
                    }

                    @Override
                    public void onHsxError(int code, String msg) {
                        view.dismissLoadingDialog();
                        // Both failure paths close the loading dialog before reporting, so it does
                        // not stay open after a server or HTTP error.
                        view.redirectToSplash();
                    }

                    @Override
                    public void onHttpError(int code, HttpException e) {
                        view.dismissLoadingDialog();
                        view.redirectToSplash();
                    }
                }));
    }
}
