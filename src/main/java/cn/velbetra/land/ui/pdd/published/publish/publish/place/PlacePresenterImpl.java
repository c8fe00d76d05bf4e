/*
 * Fetches the province tree from the API and hands the result, or an error code and message, to
 * the attached PlaceView. loadPlaces keeps the last Subscription to tell whether a request is
 * still running, and also adds it to a composite that onEmpty clears to cancel work when the view
 * goes away.
 */
package cn.velbetra.land.ui.pdd.published.publish.publish.place;

import cn.velbetra.land.api.HsxApi;
import cn.velbetra.land.api.subscriber.ResultSubscriber;
import hsx.app.rx.RxSchedulers;
import cn.velbetra.land.model.bean.AreaProv;

import com.orhanobut.logger.Logger;

import java.util.List;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class PlacePresenterImpl implements PlaceContract.PlacePresenter {
  private Subscription subscription;
  private CompositeSubscription subscriptions = new CompositeSubscription();
  private PlaceContract.PlaceView view;

  @Override
  public void loadPlaces(final int refresh) {
    // A second call while a request is still running is ignored, and so is its refresh flag; once
    // the earlier request has finished or been cancelled, a new one starts.
    if (subscription == null || subscription.isUnsubscribed()) {
      subscription = HsxApi.getProvinces()
          .compose(RxSchedulers.applySchedulers())
          .subscribe(new ResultSubscriber<List<AreaProv>>() {
            @Override
            protected void handleUnexpectedError(Throwable e) {
              Logger.wtf(e.getMessage());
              // view is used without a null check, so onItem must run before loadPlaces.
              view.showError(-1, "获取交易地点失败");
            }

            @Override
            public void onSuccess2(List<AreaProv> data) {
              view.showPlaces(data, null);
              // Only a positive refresh value triggers onRefresh; zero or a negative value just
              // shows the list.
              if (refresh > 0) {
                view.onRefresh();
              }
            }

            @Override
            public void onHsxError(int code, String errorMessage) {
              view.showError(code, errorMessage);
            }

            @Override
            public void onHttpError(int code, HttpException httpException) {
              view.showError(code, "网络错误");
            }
          });
      subscriptions.add(subscription);
    }
  }

  @Override
  public void onItem(PlaceContract.PlaceView view) {
    this.view = view;
  }

  @Override
  public void onEmpty() {
    // Cancels the running loads but keeps the composite usable, so the next view of the fragment
    // can load again.
    subscriptions.clear();
  }
}
