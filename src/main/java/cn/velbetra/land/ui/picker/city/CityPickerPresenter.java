/*
 * Loads the address list from LocationManager and forwards it to the attached view. onItem must be
 * called with a view before loadCities, because every callback writes to that field. loadCities
 * subscribes through RxUtils.subscribeIo and maps each kind of failure to showError: server errors
 * keep their code and message, HTTP errors keep the status code with the response message, and any
 * other error uses -1. onEmpty unsubscribes the composite, which cancels a pending load.
 */
package cn.velbetra.land.ui.picker.city;

import android.app.Activity;

import cn.velbetra.land.api.RxUtils;
import cn.velbetra.land.api.subscriber.ResultSubscriber;
import cn.velbetra.land.location.LocationManager;
import cn.velbetra.land.model.bean.AddressLevel_A;

import java.util.List;

import retrofit2.adapter.rxjava.HttpException;
import rx.subscriptions.CompositeSubscription;

public class CityPickerPresenter implements CityPickerContract.Presenter {
    private CityPickerContract.View view;
    /**
     * Holds every load subscription so that onEmpty can cancel them all at once.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void loadCities(Activity activity) {
        subscriptions.add(RxUtils.subscribeIo(LocationManager.getInstance(activity).getAddressList(),
                new ResultSubscriber<List<AddressLevel_A>>() {
                    @Override
                    public void onSuccess2(List<AddressLevel_A> addresss) {
                        view.showAddressLevels(addresss);
                    }

                    @Override
                    protected void handleUnexpectedError(Throwable e) {
                        view.showError(-1, e.getMessage());
                    }

                    @Override
                    public void onHsxError(int code, String msg) {
                        view.showError(code, msg);
                    }

                    @Override
                    public void onHttpError(int code, HttpException e) {
                        view.showError(code, e.message());
                    }
                }));
    }

    @Override
    public void onItem(CityPickerContract.View item) {
        view = item;
    }

    @Override
    public void onEmpty() {
        // In RxJava a CompositeSubscription that has been unsubscribed unsubscribes anything added
        // to it later at once, so loadCities has no effect after this call.
        subscriptions.unsubscribe();
    }
}
