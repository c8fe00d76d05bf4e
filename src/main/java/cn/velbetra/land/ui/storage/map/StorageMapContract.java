package cn.velbetra.land.ui.storage.map;

import cn.velbetra.land.model.bean.StorageInfo;

import java.util.List;

import mvp.base.MvpPresenter;
import mvp.base.BaseView;

public class StorageMapContract {

    /**
     * showStorages only ever receives entries whose coordinate is non-empty.
     */
    interface StorageMapView extends BaseView {

        void showStorages(List<StorageInfo> storageInfoList);

        void showError(int errorCode, String errorMessage);

    }

    interface StorageMapPresenter extends MvpPresenter<StorageMapView> {

        /**
         * The two values go to the request as provinceId and cityId (0 = any).
         */
        void loadStorages(int offset, int limit);

    }

}
