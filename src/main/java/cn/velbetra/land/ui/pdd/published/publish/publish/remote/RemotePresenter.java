/*
 * Fetches the storage attributes of a storage mode from HsxApi by the mode's storage id and passes
 * them to the view. A success goes to showStorageAttrs, and an error's code and message go to
 * showError. The request is composed with RxSchedulers.applySchedulers and with the view's
 * bindToLifecycle transformer.
 */
package cn.velbetra.land.ui.pdd.published.publish.publish.remote;

import hsx.app.rx.RxSchedulers;
import cn.velbetra.land.api.HsxApi;
import cn.velbetra.land.api.subscriber.ResultSubscriber;
import cn.velbetra.land.model.bean.StorageAttr;
import cn.velbetra.land.model.bean.StorageMode;

import mvp.base.BasePresenter;

import java.util.List;

public class RemotePresenter extends BasePresenter<RemoteContract.View> implements RemoteContract.Presenter{

    @Override
    public void loadStorageAttrs(StorageMode storageMode) {
        // storageMode must be non-null because its storage id is read here; RemoteFragment checks
        // for null before each call.
        HsxApi.getStorageAttrs(storageMode.getStorageId())
                .compose(RxSchedulers.<List<StorageAttr>>applySchedulers())
                .compose(((RemoteContract.View) view).<List<StorageAttr>>bindToLifecycle())
                .subscribe(new ResultSubscriber<List<StorageAttr>>() {
                    @Override
                    public void onSuccess2(List<StorageAttr> storageAttrs) {
                        ((RemoteContract.View) RemotePresenter.this.view).showStorageAttrs(storageAttrs);
                    }

                    @Override
                    public void onHsxError(int i, String s) {
                        ((RemoteContract.View) RemotePresenter.this.view).showError(i, s);
                    }
                });
    }
}
