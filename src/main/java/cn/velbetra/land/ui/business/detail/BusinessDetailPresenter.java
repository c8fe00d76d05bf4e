/*
 * Fetches the publisher details for the detail screen and passes them to the view. onStart reads
 * businessFrom and the id from the view and picks a request: 2 for company, 3 for trader, 4 for
 * getTraderBusinessExt, and any other value for personal. Each request runs through
 * RxSchedulers.applySchedulers and a ResultSubscriber. Success calls the matching show method, and
 * server or HTTP errors call showError. All subscriptions collect in one CompositeSubscription,
 * which onStop unsubscribes.
 */
package cn.velbetra.land.ui.business.detail;

import cn.velbetra.land.api.HsxApi;
import cn.velbetra.land.api.subscriber.ResultSubscriber;
import hsx.app.rx.RxSchedulers;
import cn.velbetra.land.model.bean.BusinessCompanyInfo;
import cn.velbetra.land.model.bean.BusinessPersonalInfo;
import cn.velbetra.land.model.bean.BusinessTraderInfo;

import retrofit2.adapter.rxjava.HttpException;

public class BusinessDetailPresenter implements BusinessDetailContract.DetailPresenter {

    BusinessDetailContract.DetailView view;
    /**
     * In RxJava, a CompositeSubscription that has been unsubscribed also unsubscribes anything
     * added later straight away, so an onStart after onStop starts no request that keeps running.
     */
    private rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

    public BusinessDetailPresenter(BusinessDetailContract.DetailView view) {
        this.view = view;
    }

    /**
     * Every call adds a new request; the reload button calls it again, which sends the lookup
     * anew.
     */
    @Override
    public void onStart() {
        int businessFrom = view.getBusinessFrom();
        long businessId = view.getBusinessId();

        switch (businessFrom) {
            case 2:
                loadCompanyInfo(businessId);
                break;
            case 3:
                loadTraderInfo(businessId);
                break;
            case 4:
                loadOtherTraderInfo(businessId);
                break;
            default:
                loadPersonalInfo(businessId);
                break;
        }
    }

    @Override
    public void onStop() {
        subscriptions.unsubscribe();
    }

    /**
     * Personal lookup, used for businessFrom 1 and for any value not listed in onStart.
     */
    private void loadPersonalInfo(long userId) {
        subscriptions.add(HsxApi.getPersonalBusiness(userId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResultSubscriber<BusinessPersonalInfo>() {
                    @Override
                    public void onSuccess2(BusinessPersonalInfo businessPersonalInfo) {
                        view.showPersonalInfo(businessPersonalInfo);
                    }

                    @Override
                    public void onHsxError(int err_code, String err_msg) {
                        view.showError(err_code, err_msg);
                    }

                    @Override
                    public void onHttpError(int code, HttpException e) {
                        // HTTP failures pass the status code with a fixed message, while server
                        // errors keep their own code and message.
                        view.showError(code, "网络错误");
                    }
                }));
    }

    /**
     * The id is whatever getBusinessId returned; for businessFrom 2 that is the PDBean's business
     * id, not a user id.
     */
    private void loadCompanyInfo(long userId) {
        subscriptions.add(HsxApi.getCompanyBusiness(userId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResultSubscriber<BusinessCompanyInfo>() {
                    @Override
                    public void onSuccess2(BusinessCompanyInfo businessCompanyInfo) {
                        view.showCompanyInfo(businessCompanyInfo);
                    }

                    @Override
                    public void onHsxError(int err_code, String err_msg) {
                        view.showError(err_code, err_msg);
                    }

                    @Override
                    public void onHttpError(int code, HttpException e) {
                        view.showError(code, "网络错误");
                    }
                }));
    }

    /**
     * Both trader requests end in showTraderInfo, so the view draws the same trader header
     * whichever endpoint answered.
     */
    private void loadTraderInfo(long userId) {
        subscriptions.add(HsxApi.getTraderBusiness(userId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResultSubscriber<BusinessTraderInfo>() {
                    @Override
                    public void onSuccess2(BusinessTraderInfo businessTraderInfo) {
                        view.showTraderInfo(businessTraderInfo);
                    }

                    @Override
                    public void onHsxError(int err_code, String err_msg) {
                        view.showError(err_code, err_msg);
                    }

                    @Override
                    public void onHttpError(int code, HttpException e) {
                        view.showError(code, "网络错误");
                    }
                }));
    }

    private void loadOtherTraderInfo(long userId) {
        subscriptions.add(HsxApi.getTraderBusinessExt(userId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResultSubscriber<BusinessTraderInfo>() {
                    @Override
                    public void onSuccess2(BusinessTraderInfo businessTraderInfo) {
                        view.showTraderInfo(businessTraderInfo);
                    }

                    @Override
                    public void onHsxError(int err_code, String err_msg) {
                        view.showError(err_code, err_msg);
                    }

                    @Override
                    public void onHttpError(int code, HttpException e) {
                        view.showError(code, "网络错误");
                    }
                }));
    }
}
