/*
 * Pairs the detail screen's callbacks with the presenter's four loaders. The presenter fetches a
 * supply or demand item, public or own, by id and answers with showSupply, showDemand or
 * showError.
 */
package cn.velbetra.land.ui.pdd.sddetail;

import mvp.base.BaseView;
import mvp.base.MvpPresenter;

import cn.velbetra.land.model.bean.DemandInfo;
import cn.velbetra.land.model.bean.SupplyInfo;

public class SDDetailContract {
    interface SDDetailView extends BaseView{
        void showDemand(DemandInfo demandInfo);
        void showSupply(SupplyInfo supplyInfo);
        void showError(int code,String message);
    }
    interface SDDetailPresenter extends MvpPresenter<SDDetailView>{
        void loadSupply(long pdId);
        void loadDemand(long pdId);
        void loadMySupply(long pdId);
        void loadMyDemand(long pdId);
    }
}
