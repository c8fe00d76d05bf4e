/*
 * Pairs a presenter that loads the storage attributes of a storage mode with a view that either
 * shows them or shows an error code and message.
 */
package cn.velbetra.land.ui.pdd.published.publish.publish.remote;

import cn.velbetra.land.model.bean.StorageAttr;
import cn.velbetra.land.model.bean.StorageMode;

import mvp.base.MvpPresenter;
import mvp.base.MvpView;

import java.util.List;

public class RemoteContract {

    interface Presenter extends MvpPresenter<View>
    {
        void loadStorageAttrs(StorageMode storageMode);
    }

    interface View extends MvpView
    {
        void showStorageAttrs(List<StorageAttr> storageAttrs);
        void showError(int code, String message);
    }


}
