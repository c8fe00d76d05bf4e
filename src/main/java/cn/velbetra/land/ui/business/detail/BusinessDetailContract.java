/*
 * Pairs the business detail screen with its presenter. The presenter reads getBusinessFrom and
 * getBusinessId from the view to choose and send a request. On success it answers through the show
 * method for that request; on failure it calls showError.
 */
package cn.velbetra.land.ui.business.detail;

import cn.velbetra.land.events.listeners.Bindable;
import cn.velbetra.land.events.listeners.Lifecycle;
import cn.velbetra.land.model.bean.BusinessCompanyInfo;
import cn.velbetra.land.model.bean.BusinessPersonalInfo;
import cn.velbetra.land.model.bean.BusinessTraderInfo;

public interface BusinessDetailContract {
    interface DetailView extends Bindable<DetailPresenter> {

        void showError(int code, String msg);

        void showCompanyInfo(BusinessCompanyInfo data);

        void showPersonalInfo(BusinessPersonalInfo data);

        void showTraderInfo(BusinessTraderInfo data);

        /**
         * Holds either a user id or a business id, depending on getBusinessFrom.
         */
        long getBusinessId();

        int getBusinessFrom();

    }

    interface DetailPresenter extends Lifecycle {

    }
}
