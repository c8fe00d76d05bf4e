/*
 * Fetches one supply or demand item by id and hands it to the detail view. All four methods build
 * the same Rx chain and differ only in the service call and the view callback. The public calls
 * are getSupplySingle and getDemandSingle; the own-item calls are getSelfSupplySingle and
 * getSelfDemandSingle. Each request carries HsxApi.buildCommonParams() with the id, and each
 * outcome ends in showSupply, showDemand or showError.
 */
package cn.velbetra.land.ui.pdd.sddetail;

import mvp.base.BasePresenter;

import cn.velbetra.land.api.ApiClient;
import cn.velbetra.land.api.HsxApi;
import cn.velbetra.land.api.subscriber.ResultSubscriber;
import cn.velbetra.land.api.transformer.HsxResultTransformer;
import hsx.app.rx.RxSchedulers;
import cn.velbetra.land.model.bean.DemandInfo;
import cn.velbetra.land.model.bean.SupplyInfo;

public class SDDetailPresenterImpl extends BasePresenter<SDDetailContract.SDDetailView> implements SDDetailContract.SDDetailPresenter {
    @Override
    public void loadSupply(long pdId) {
        // The response passes through flatMap with HsxResultTransformer, then
        // RxSchedulers.applySchedulers and view.bindToLifecycle, before ResultSubscriber routes it
        // to the view.
        ApiClient.getInstance().getService()
                .getSupplySingle(HsxApi.buildCommonParams(),pdId)
                .flatMap(new HsxResultTransformer<>())
                .compose(RxSchedulers.<SupplyInfo>applySchedulers())
                .compose(view.<SupplyInfo>bindToLifecycle())
                .subscribe(new ResultSubscriber<SupplyInfo>() {
                    @Override
                    public void onSuccess2(SupplyInfo supplyInfo) {
                        view.showSupply(supplyInfo);
                    }

                    @Override
                    public void onHsxError(int code, String message) {
                        view.showError(code,message);
                    }
                });
    }

    @Override
    public void loadDemand(long pdId) {
        ApiClient.getInstance().getService()
                .getDemandSingle(HsxApi.buildCommonParams(), pdId)
                .flatMap(new HsxResultTransformer<>())
                .compose(RxSchedulers.<DemandInfo>applySchedulers())
                .compose(view.<DemandInfo>bindToLifecycle())
                .subscribe(new ResultSubscriber<DemandInfo>() {
                    @Override
                    public void onSuccess2(DemandInfo demandInfo) {
                        view.showDemand(demandInfo);
                    }

                    @Override
                    public void onHsxError(int code, String message) {
                        view.showError(code,message);
                    }
                });
    }

    @Override
    public void loadMySupply(long pdId) {
        // Same chain as loadSupply but on the own-item endpoint; the activity uses it when opened
        // with isMyPd.
        ApiClient.getInstance().getService()
                .getSelfSupplySingle(HsxApi.buildCommonParams(),pdId)
                .flatMap(new HsxResultTransformer<>())
                .compose(RxSchedulers.<SupplyInfo>applySchedulers())
                .compose(view.<SupplyInfo>bindToLifecycle())
                .subscribe(new ResultSubscriber<SupplyInfo>() {
                    @Override
                    public void onSuccess2(SupplyInfo supplyInfo) {
                        view.showSupply(supplyInfo);
                    }

                    @Override
                    public void onHsxError(int code, String message) {
                        view.showError(code,message);
                    }
                });
    }

    @Override
    public void loadMyDemand(long pdId) {
        // Own-item counterpart of loadDemand, on the self-demand endpoint.
        ApiClient.getInstance().getService()
                .getSelfDemandSingle(HsxApi.buildCommonParams(), pdId)
                .flatMap(new HsxResultTransformer<>())
                .compose(RxSchedulers.<DemandInfo>applySchedulers())
                .compose(view.<DemandInfo>bindToLifecycle())
                .subscribe(new ResultSubscriber<DemandInfo>() {
                    @Override
                    public void onSuccess2(DemandInfo demandInfo) {
                        view.showDemand(demandInfo);
                    }

                    @Override
                    public void onHsxError(int code, String message) {
                        view.showError(code,message);
                    }
                });
    }
}
