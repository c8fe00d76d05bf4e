/*
 * Loads the spec list and the storage modes for a SpecChild and hands them to SpecContract.View.
 * loadSpecs zips the two requests into one Data2, with specs first and storage modes second, so
 * the view gets both lists or an error. onItem must set the view before loading, and onEmpty
 * cancels all requests.
 */
package cn.velbetra.land.ui.pdd.published.publish.spec;

import cn.velbetra.land.api.HsxApi;
import cn.velbetra.land.api.RxUtils;
import cn.velbetra.land.api.subscriber.ResultSubscriber;
import cn.velbetra.land.model.bean.SpecInfo;
import cn.velbetra.land.model.bean.StorageMode;
import cn.velbetra.land.model.db.table.SpecChild;

import com.shizhefei.mvc.data.Data2;

import java.util.List;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;

/**
 * 说明：规格选择器
 */

public class SpecPresenter implements SpecContract.Presenter {
    private SpecContract.View view;
    private rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

    @Override
    public void loadSpecs(SpecChild specChild) {
        // Both requests must succeed for showSpecs to run; a failure in either ends in a single
        // showError.
        subscriptions.add(RxUtils.subscribeIo(Observable.zip(fetchSpecInfos(specChild),
                fetchStorageModes(specChild), Data2::new), new ResultSubscriber<Data2<List<SpecInfo>, List<StorageMode>>>() {
            @Override
            protected void handleUnexpectedError(Throwable e) {
                // Failures that carry no code are reported as -1.
                view.showError(-1, "获取失败");
            }

            @Override
            public void onSuccess2(Data2<List<SpecInfo>, List<StorageMode>> data) {
                view.showSpecs(data);
            }

            @Override
            public void onHsxError(int code, String message) {
                view.showError(code, message);
            }

            @Override
            public void onHttpError(int code, HttpException e) {
                view.showError(code, "获取失败");
            }
        }));
    }


    @Override
    public void onItem(SpecContract.View view) {
        this.view = view;
    }

    @Override
    public void onEmpty() {
        // After unsubscribe, RxJava's CompositeSubscription cancels anything added to it later, so
        // this presenter cannot load again.
        subscriptions.unsubscribe();
    }

    private Observable<List<SpecInfo>> fetchSpecInfos(SpecChild specChild) {
        // Both requests use specChild.getSpecId(), so specChild must not be null.
        return HsxApi.getSpecs(specChild.getSpecId()).map(specInfos -> specInfos);
    }

    private Observable<List<StorageMode>> fetchStorageModes(SpecChild specChild) {
        return HsxApi.getStorageModes(specChild.getSpecId()).map(storageModes -> storageModes);
    }
}
