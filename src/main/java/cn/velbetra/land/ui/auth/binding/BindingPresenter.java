/*
 * Runs the network steps of third-party binding and sends each result to the attached view.
 * bindThirdParty chooses the platform from whichever info object is non-null and registers the
 * account. On success LoginSubscriber logs into chat, saves the user locally, and then reports
 * success. The code requests start the view's countdown on success or report an error. Every
 * request is added to one CompositeSubscription, so onEmpty cancels them all together.
 */
package cn.velbetra.land.ui.auth.binding;

import android.content.Context;
import android.os.Build;

import hsx.app.rx.RxSchedulers;
import cn.velbetra.anshang.chat.ChatHelper;
import cn.velbetra.land.api.HsxApi;
import cn.velbetra.land.api.RxUtils;
import cn.velbetra.land.api.subscriber.ResultSubscriber;
import cn.velbetra.land.app.UserManager;
import cn.velbetra.land.model.bean.LoginBean;
import cn.velbetra.land.model.bean.QQInfo;
import cn.velbetra.land.model.bean.WBInfo;
import cn.velbetra.land.model.bean.WXInfo;
import cn.velbetra.land.model.db.table.UserInfo;

import com.orhanobut.logger.Logger;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public class BindingPresenter implements BindingContract.Presenter{
    private BindingContract.View view;
    /**
     * In RxJava 1, once a CompositeSubscription is unsubscribed it also unsubscribes anything
     * added to it later, so requests made after onEmpty never deliver results.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private Context context;

    /**
     * The context is used only by LoginSubscriber, for the chat login and for saving the user.
     */
    public BindingPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void onItem(BindingContract.View view) {
        // The view stays null until this is called. Every request callback dereferences it, so
        // onItem must run before any request.
        this.view = view;
    }

    @Override
    public void onEmpty() {
        subscriptions.unsubscribe();
    }

    @Override
    public void bindThirdParty(final String phone, String smsCode, QQInfo qqInfo, WXInfo wxInfo, WBInfo wbInfo) {
        // The first non-null info wins, checked in the order QQ, WeChat, Weibo. Each branch sends
        // the phone, code, device model, nickname, avatar URL, a platform tag and that platform's
        // id field.
        Observable<LoginBean> observable = null;
        if(qqInfo != null){
            observable = HsxApi.registerAccount(phone, smsCode, Build.MODEL, qqInfo.screen_name, qqInfo.profile_image_url, "qq", qqInfo.uid);
        }else if(wxInfo != null){
            observable = HsxApi.registerAccount(phone, smsCode, Build.MODEL, wxInfo.nickname, wxInfo.headImgUrl, "wechat", wxInfo.unionid);
        }else if(wbInfo != null){
            observable = HsxApi.registerAccount(phone, smsCode, Build.MODEL, wbInfo.screen_name, wbInfo.avatar_hd, "weibo", wbInfo.idstr);
        }

        // A null observable means no info was passed. The error is reported at once and no request
        // is made.
        if(observable != null){
            subscriptions.add(RxUtils.subscribeIo(observable, new LoginSubscriber(phone)));
        }else {
            view.startChatActivity("获取第三方数据错误");
        }

    }

    @Override
    public void requestSmsCode(String phone, String captcha) {
        // Sends the phone number and captcha with the constant 3. Results are delivered through
        // the schedulers from RxSchedulers.applySchedulers.
        subscriptions.add(HsxApi.updatePassword(phone, captcha, 3)
                .compose(RxSchedulers.<String>applySchedulers())
                .subscribe(new ResultSubscriber<String>() {
                    @Override
                    public void onSuccess2(String s) {
                        // Success only starts the resend countdown; the code itself arrives
                        // outside the app.
                        view.startLoginExceptionReceiver();
                    }

                    @Override
                    public void onHsxError(int errCode, String error) {
                        // Server errors show their text, HTTP errors show their status code, and
                        // unexpected errors show only the prefix. All of them re-enable the
                        // buttons through onCodeError.
                        view.onCodeError("获取失败：" + error);
                    }

                    @Override
                    public void onHttpError(int errCode, HttpException e) {
                        view.onCodeError("获取失败：" + errCode);
                    }

                    @Override
                    protected void handleUnexpectedError(Throwable e) {
                        view.onCodeError("获取失败");
                    }
                }));
    }

    @Override
    public void requestVoiceCode(String phone) {
        // No captcha is sent. The callbacks match requestSmsCode, so the view treats SMS and voice
        // codes the same way.
        subscriptions.add(RxUtils.subscribeIo(HsxApi.checkSmsCode(phone), new ResultSubscriber<String>() {
            @Override
            public void onSuccess2(String s) {
                view.startLoginExceptionReceiver();
            }

            @Override
            public void onHsxError(int errCode, String error) {
                view.onCodeError("获取失败：" + error);
            }

            @Override
            public void onHttpError(int errCode, HttpException e) {
                view.onCodeError("获取失败：" + errCode);
            }

            @Override
            protected void handleUnexpectedError(Throwable e) {
                view.onCodeError("获取失败");
            }
        }));
    }

    /**
     * Keeps the phone number because it serves as the chat login id and is stored in the saved
     * UserInfo.
     */
    private class LoginSubscriber extends ResultSubscriber<LoginBean> {
        private String phone;

        private LoginSubscriber(String phone) {
            this.phone = phone;
        }

        /**
         * Overridden with an empty body, so results are handled only in the success and error
         * callbacks below.
         */
        @Override
        public void onCompleted() {
        }

        @Override
        public void onSuccess2(final LoginBean loginBean) {
            // Binding succeeds in two steps: the server registration, then this chat login with
            // the password from the response. The user is saved only if both succeed.
            ChatHelper.login(context, phone, loginBean.getEasemobPwd(), new ChatHelper.ChatLoginCallback() {
                @Override
                public void onLoginSuccess() {
                    UserInfo userInfo = new UserInfo();
                    userInfo.phone = phone;
                    // The password is stored empty. loginStatus 1 and the current time record the
                    // new session.
                    userInfo.password = "";
                    userInfo.key = loginBean.getKey();
                    userInfo.userId = loginBean.getUserId();
                    userInfo.easemobPwd = loginBean.getEasemobPwd();
                    userInfo.loginStatus = 1;
                    userInfo.loginTime = System.currentTimeMillis();
                    userInfo.avatar = loginBean.getAvatar();
                    userInfo.nickName = loginBean.getNickname();
                    userInfo.name = loginBean.getName();
                    // The user is saved before view.reset, so the main screen opened by reset can
                    // read the stored user.
                    UserManager.getInstance().saveUserInfo(context, userInfo);
                    Logger.d(userInfo.toString());
                    Logger.i("登录时的线程："+Thread.currentThread().getName());

                    view.reset();
                }

                @Override
                public void onLoginFailure() {
                    view.startChatActivity("环信登录失败");
                }
            });
        }

        @Override
        public void onHsxError(int errCode, String error) {
            // Server errors pass their own code and text, and the activity shows them as
            // "text:code".
            view.onBindFailed(errCode, error);
        }

        @Override
        public void onHttpError(int errCode, HttpException e) {
            view.onBindFailed(errCode, "登录失败:"+errCode);
        }

        @Override
        protected void handleUnexpectedError(Throwable e) {
            // Unexpected failures have no code, so -1 is passed.
            view.onBindFailed(-1, "绑定失败");
        }
    }
}
