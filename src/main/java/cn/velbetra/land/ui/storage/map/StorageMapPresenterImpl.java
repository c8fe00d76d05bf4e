/*
 * Asks StorageMapModel for storages and runs the request under RxSchedulers' schedulers and the
 * view's lifecycle binding, then reports to the attached view. A successful list is filtered
 * before it reaches showStorages. A failure goes to showError with its code and message unchanged.
 */
package cn.velbetra.land.ui.storage.map;

import android.text.TextUtils;

import hsx.app.rx.RxSchedulers;
import cn.velbetra.land.api.subscriber.ResultSubscriber;
import cn.velbetra.land.model.bean.StorageInfo;

import java.util.ArrayList;
import java.util.List;

import mvp.base.BasePresenterImpl;

public class StorageMapPresenterImpl extends BasePresenterImpl<StorageMapContract.StorageMapView> implements StorageMapContract.StorageMapPresenter {

    private StorageMapModel storageModel = new StorageMapModel();

    @Override
    public void loadStorages(int offset, int limit) {
        storageModel.fetchStorages(offset, limit).compose(RxSchedulers.<List<StorageInfo>>applySchedulers()).compose(view.bindToLifecycle()).subscribe(new ResultSubscriber<List<StorageInfo>>() {
            @Override
            public void onSuccess2(final List<StorageInfo> storageInfoList) {
                // Entries whose coordinate is null or empty are dropped. For example, three
                // entries where one coordinate is "" reach the view as two, and a list where every
                // coordinate is empty arrives as an empty list, not as an error.
                List<StorageInfo> available = new ArrayList<>();
                for (StorageInfo info : storageInfoList) {
                    if (!TextUtils.isEmpty(info.getCoordinate())) {
                        available.add(info);
                    }
                }
                view.showStorages(available);
            }

            @Override
            public void onHsxError(final int errorCode, final String errorMessage) {
                view.showError(errorCode, errorMessage);
            }
        });
    }

}
