/*
 * Loads the user's verification status once, pushes it into the two forms and the screen, and
 * uploads the chosen images when the screen submits a form. Every request is added to one
 * SubscriptionHelper so onStop can cancel them together. Each callback hides the loading dialog
 * before anything else it shows. Status failures go to the screen's showError, while submit
 * failures go to the form that was submitted. A successful submit marks the cached info in
 * UserManager as pending (1) without fetching it again.
 */
package cn.velbetra.land.ui.auth.authentication;

import cn.velbetra.land.api.HsxApi;
import cn.velbetra.land.api.subscriber.ResultSubscriber;
import cn.velbetra.land.app.UserManager;
import hsx.app.rx.RxSchedulers;
import cn.velbetra.land.events.SubscriptionHelper;
import cn.velbetra.land.model.bean.AuthenticationInfo;

import org.json.JSONObject;

import retrofit2.adapter.rxjava.HttpException;

public class AuthenticationPresenter implements AuthenticationContract.Presenter {
    /**
     * Collects every request started here so onStop can cancel them as a group.
     */
    private SubscriptionHelper subscriptions = new SubscriptionHelper();
    private AuthenticationContract.AuthView view;
    private AuthenticationContract.PersonalView personalView;
    private AuthenticationContract.CompanyView companyView;
    public AuthenticationPresenter(AuthenticationContract.AuthView view, AuthenticationContract.PersonalView personalView, AuthenticationContract.CompanyView companyView) {
        this.view = view;
        this.personalView = personalView;
        this.companyView = companyView;
    }

    @Override
    public void onStart() {
        view.showLoading();
        subscriptions.addSubscription(HsxApi.getAuthInfo()
            .compose(RxSchedulers.applySchedulers())
            .subscribe(new ResultSubscriber<AuthenticationInfo>() {
                @Override
                public void onSuccess2(AuthenticationInfo info) {
                    view.hideLoading();
                    // status 1: submitted and under review, 2: certified
                    if(info.getCompanyCertifi() == 2) {
                        // Certified shows confirmed details, while under review shows the uploaded
                        // licence image; any other value leaves the company form untouched.
                        companyView.showBusinessName(info.getBusinessName());
                    } else if (info.getCompanyCertifi() == 1) {
                        companyView.showLicenseUrl(info.getLicenseUrl());
                    }
                    if(info.getPersonalAuth() == 2) {
                        personalView.showIdNameAndNumber(info.getName(), info.getIDNumber());
                    } else if(info.getPersonalAuth() == 1) {
                        // The image URLs arrive as one comma-separated string in front, back,
                        // handheld order. For example, "a,b" splits into two parts and calls
                        // showIdCardImages(a, b, null). A string with more than three parts
                        // matches no branch and shows nothing.
                        String[] ss = info.getIdCardUrls().split(",");
                            if(ss.length == 3) {
                                personalView.showIdCardImages(ss[0], ss[1], ss[2]);
                            }
                            if(ss.length == 2) {
                                personalView.showIdCardImages(ss[0], ss[1], null);
                            }
                            if(ss.length == 1) {
                                personalView.showIdCardImages(ss[0], null, null);
                            }
                    }
                    // Company takes precedence: when both are under review, only the company label
                    // is shown.
                    if(info.getCompanyCertifi() == 1) {
                        view.showAuthType(AuthenticationContract.AuthType.Company);
                    } else if(info.getPersonalAuth() == 1) {
                        view.showAuthType(AuthenticationContract.AuthType.Personal);
                    }
                    // Runs after the forms are filled, so the button state reflects the images or
                    // details just shown.
                    view.refreshSubmitButton();
                }

                @Override
                public void onHsxError(int code, String message) {
                    // Each failure path hides the dialog first, because the dialog cannot be
                    // cancelled by the user.
                    view.hideLoading();
                    view.showError(code, message);
                }

                @Override
                public void onHttpError(int code, HttpException e) {
                    view.hideLoading();
                    view.showError(code, "网络错误");
                }

                @Override
                protected void handleUnexpectedError(Throwable e) {
                    view.hideLoading();
                    // Code -1 marks failures that carry no server or HTTP code.
                    view.showError(-1, "网络错误");
                }
            }));
    }

    @Override
    public void onStop() {
        subscriptions.unsubscribeAll();
    }

    @Override
    public void submitPersonal() {
        // If any of the three files is missing, the call does nothing and shows neither loading
        // nor an error; each getter is called again below to build the upload.
        if(personalView.getFrontFile() != null && personalView.getBackFile() != null && personalView.getHandheldFile() != null) {
            view.showLoading();
            subscriptions.addSubscription(HsxApi.uploadThreeImages(personalView.getFrontFile(), personalView.getBackFile(), personalView.getHandheldFile())
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new ResultSubscriber<JSONObject>() {
                        @Override
                        public void onSuccess2(JSONObject object) {
                            // The cached info is changed in place to 1 (under review) so later
                            // readers see the pending state without a new fetch; when nothing is
                            // cached, only the form is notified.
                            AuthenticationInfo info = UserManager.getInstance().getAuthenticationInfo();
                            if(info != null) {
                                info.setPersonalAuth(1);
                            }
                            view.hideLoading();
                            personalView.onPersonalAuthSuccess();
                        }

                        @Override
                        public void onHsxError(int code, String message) {
                            view.hideLoading();
                            personalView.showError(code, message);
                        }

                        @Override
                        public void onHttpError(int code, HttpException e) {
                            view.hideLoading();
                            personalView.showError(code, "网络错误");
                        }

                        @Override
                        protected void handleUnexpectedError(Throwable e) {
                            view.hideLoading();
                            personalView.showError(-1, "解析错误");
                        }
                    }));
        }
    }

    @Override
    public void submitCompany() {
        // Same flow as submitPersonal with a single licence file; without one the call does
        // nothing.
        if(companyView.getLicenseFile() != null) {
            view.showLoading();
            subscriptions.addSubscription(HsxApi.uploadCompressedImage(companyView.getLicenseFile())
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new ResultSubscriber<JSONObject>() {
                        @Override
                        public void onSuccess2(JSONObject object) {
                            AuthenticationInfo info = UserManager.getInstance().getAuthenticationInfo();
                            if(info != null) {
                                // Marks the cached company status as under review.
                                info.setCompanyCertifi(1);
                            }
                            view.hideLoading();
                            companyView.onCompanyAuthSuccess();
                        }

                        @Override
                        public void onHsxError(int code, String message) {
                            view.hideLoading();
                            companyView.showError(code, message);
                        }

                        @Override
                        public void onHttpError(int code, HttpException e) {
                            view.hideLoading();
                            companyView.showError(code, "网络错误");
                        }

                        @Override
                        protected void handleUnexpectedError(Throwable e) {
                            view.hideLoading();
                            companyView.showError(-1, "解析错误");
                        }
                    }));
        }
    }


}
