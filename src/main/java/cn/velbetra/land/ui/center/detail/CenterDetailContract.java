/*
 * Pairs the detail screen with its presenter. The presenter has one load method per center type,
 * and the view receives either the showDetail overload for the matching bean type or showError.
 */
package cn.velbetra.land.ui.center.detail;

import cn.velbetra.land.events.Event;
import cn.velbetra.land.events.ItemCallback;
import cn.velbetra.land.model.bean.IceFillingInfo;
import cn.velbetra.land.model.bean.LogisticsInfo;
import cn.velbetra.land.model.bean.OilChargeInfo;
import cn.velbetra.land.model.bean.StorageInfo;

public interface CenterDetailContract {
    interface CenterDetailView extends Event {
        void showError(int code, String msg);

        void showDetail(IceFillingInfo detail);

        void showDetail(LogisticsInfo detail);

        void showDetail(OilChargeInfo detail);

        void showDetail(StorageInfo detail);
    }

    /**
     * The view is attached through the inherited onItem.
     */
    public interface CenterDetailPresenter extends ItemCallback<CenterDetailView> {
        void loadOilDetail(long id);

        void loadIceDetail(long id);

        void loadStorageDetail(long id);

        void loadLogisticsDetail(long id);
    }
}
