/*
 * Carries out password and third-party login for the LoginView it receives through onItem.
 * Password login calls HsxApi.login on an IO subscription; on success it logs into the chat
 * service through ChatHelper, saves a UserInfo through UserManager and calls view.reset.
 * Third-party login runs UMShareAPI authorization and then a profile fetch, and parses the result
 * into the WXInfo, QQInfo or WBInfo field. It sends the ids to HsxApi.loginWithCode, which either
 * joins the same chat-login path or opens BindingActivity with the parsed info. Every server
 * request is added to one CompositeSubscription that onEmpty clears.
 */
package cn.velbetra.land.ui.auth.login;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import cn.velbetra.anshang.chat.ChatHelper;
import cn.velbetra.anshang.util.StringUtils;
import cn.velbetra.land.api.HsxApi;
import cn.velbetra.land.api.RxUtils;
import cn.velbetra.land.api.subscriber.ResultSubscriber;
import cn.velbetra.land.app.UserManager;
import cn.velbetra.land.event.SocialInfoParser;
import cn.velbetra.land.model.bean.LoginBean;
import cn.velbetra.land.model.bean.QQInfo;
import cn.velbetra.land.model.bean.WBInfo;
import cn.velbetra.land.model.bean.WXInfo;
import cn.velbetra.land.model.db.table.UserInfo;
import cn.velbetra.land.ui.auth.binding.BindingActivity;

import com.orhanobut.logger.Logger;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import retrofit2.adapter.rxjava.HttpException;
import rx.subscriptions.CompositeSubscription;

public class LoginPresenterImpl implements LoginContract.LoginPresenter {
    private LoginContract.LoginView view;
    /**
     * Holds every in-flight server request so onEmpty can drop them together; after clear it still
     * accepts new requests.
     */
    private CompositeSubscription subscriptions;
    /**
     * These three are set by the profile callback and read in loginToServer's 1112 branch, so the
     * field for the current platform is filled before its request is sent.
     */
    private WXInfo wxInfo;
    private QQInfo qqInfo;
    private WBInfo wbInfo;

    public LoginPresenterImpl() {
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void login(final Context context, final String phone, final String password) {
        // Sends Build.MODEL along with the credentials. A server error goes straight to
        // view.showError, while success moves on to the chat login with the typed phone and
        // password.
        subscriptions.add(RxUtils.subscribeIo(
                HsxApi.login(phone, password, Build.MODEL),
                new ResultSubscriber<LoginBean>() {
                    @Override
                    public void onSuccess2(LoginBean bean) {
                        loginEasemob(context, phone, password, bean);
                    }

                    @Override
                    public void onHsxError(int hsxCode, String hsxMsg) {
                        view.showError(hsxCode, hsxMsg);
                    }
                }
        ));
    }

    /**
     * Signs into the chat service with the phone and the chat password from the server response.
     * Only success leads to saving the user, and failure reports code 2 to the view.
     */
    private void loginEasemob(final Context context, final String phone, final String password, final LoginBean bean) {
        ChatHelper.login(context, phone, bean.getEasemobPwd(), new ChatHelper.ChatLoginCallback() {
            @Override
            public void onLoginSuccess() {
                saveUserAndFinish(context, phone, password, bean);
            }

            @Override
            public void onLoginFailure() {
                view.showError(2, "环信登录失败");
            }
        });
    }

    /**
     * Copies the server's user fields and the given password into a new UserInfo marked
     * loginStatus 1 with the current time. It saves the user and then calls view.reset, which
     * closes the screen. For third-party login, phone is bean.getPhone() and password is "".
     */
    private void saveUserAndFinish(Context context, String phone, String password, LoginBean bean) {
        UserInfo userInfo = new UserInfo();
        userInfo.phone = phone;
        userInfo.password = password;
        userInfo.key = bean.getKey();
        userInfo.userId = bean.getUserId();
        userInfo.easemobPwd = bean.getEasemobPwd();
        userInfo.loginStatus = 1;
        userInfo.loginTime = System.currentTimeMillis();
        userInfo.avatar = bean.getAvatar();
        userInfo.nickName = bean.getNickname();
        userInfo.name = bean.getName();
        userInfo.isTrader = bean.isTrader();
        UserManager.getInstance().saveUser(context, userInfo);
        Logger.d("userId=" + userInfo.userId + ", loginTime=" + userInfo.loginTime);
        view.reset();
    }

    @Override
    public void loginWithThirdParty(final Activity activity, SHARE_MEDIA mediaType) {
        final UMShareAPI shareAPI = UMShareAPI.get(activity);
        shareAPI.doOauthVerify(activity, mediaType, new UMAuthListener() {
            @Override
            public void onComplete(final SHARE_MEDIA mediaType, int i, final Map<String, String> authInfo) {
                // Shows the progress dialog from the end of authorization until the login result
                // arrives.
                view.startLoginExceptionReceiver();
                shareAPI.getPlatformInfo(activity, mediaType, new UMAuthListener() {
                    @Override
                    public void onComplete(SHARE_MEDIA mediaType, int i, Map<String, String> map) {
                        // The profile map must be non-empty, and the authInfo from the first
                        // callback must hold access_token; otherwise the error is shown on the
                        // view and as a toast, and no request is made.
                        if (map == null || map.size() <= 0 || !authInfo.containsKey("access_token")) {
                            view.showErrorCode(2, "用户信息获取失败");
                            StringUtils.showToast(activity, "用户信息获取失败");
                            return;
                        }

                        // The ids sent differ by platform: WeChat sends unionid, with openid in
                        // the nickName slot; QQ sends the uid taken from authInfo; Weibo sends
                        // idstr with an empty string. Other media types send nothing.
                        switch (mediaType) {
                            case WEIXIN://微信
                                wxInfo = SocialInfoParser.parseWxInfo(map);
                                loginToServer(activity, SHARE_MEDIA.WEIXIN, wxInfo.unionid, authInfo.get("access_token"), wxInfo.openid, "wechat");
                                break;

                            case QQ://QQ
                                qqInfo = SocialInfoParser.parseQqInfo(map, authInfo.get("uid"));
                                loginToServer(activity, SHARE_MEDIA.QQ, qqInfo.uid, authInfo.get("access_token"), qqInfo.openid, "qq");
                                break;

                            case SINA://微博
                                wbInfo = SocialInfoParser.parseWbInfo(map);
                                loginToServer(activity, SHARE_MEDIA.SINA, wbInfo.idstr, authInfo.get("access_token"), "", "weibo");
                                break;

                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                        StringUtils.showToast(activity, "授权失败");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media, int i) {
                        view.showErrorCode(0, "取消授权");
                    }
                });
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                Toast.makeText(activity, "授权失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

            }
        });
    }

    /**
     * openId and nickName receive whatever the caller passes, a platform id and a second id or "",
     * while type names the platform for the server.
     */
    private void loginToServer(final Activity activity, final SHARE_MEDIA mediaType, String openId, String accessToken, String nickName, String type) {
        subscriptions.add(RxUtils.subscribeIo(
                HsxApi.loginWithCode(Build.MODEL, openId, accessToken, nickName, type),
                new ResultSubscriber<LoginBean>() {
                    @Override
                    public void onSuccess2(LoginBean bean) {
                        // The server-side phone becomes the chat login id, and an empty password
                        // is stored with the user.
                        loginEasemob(activity, bean.getPhone(), "", bean);
                    }

                    @Override
                    public void onHsxError(int hsxCode, String hsxMsg) {
                        // Code 1112 opens BindingActivity with the info parsed for this platform.
                        // Any other code shows code 2 on the view plus a toast with the server
                        // message.
                        switch (hsxCode) {
                            // the account has no phone number bound yet
                            case 1112:
                                switch (mediaType) {
                                    case WEIXIN://微信
                                        BindingActivity.startWithWX(activity, wxInfo);
                                        break;
                                    case QQ://QQ
                                        BindingActivity.startWithQQ(activity, qqInfo);
                                        break;
                                    case SINA://微博
                                        BindingActivity.startWithWB(activity, wbInfo);
                                        break;
                                }
                                break;

                            default:
                                view.showErrorCode(2, "登录失败");
                                Toast.makeText(activity, "登录失败：" + hsxMsg, Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }

                    @Override
                    protected void handleUnexpectedError(Throwable e) {
                        view.showErrorCode(2, "登录失败");
                        Toast.makeText(activity, "登录失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onHttpError(int httpCode, HttpException httpException) {
                        view.showErrorCode(2, "登录失败");
                        Toast.makeText(activity, "登录失败：" + httpCode, Toast.LENGTH_SHORT).show();
                    }
                }
        ));
    }

    @Override
    public void onItem(LoginContract.LoginView loginView) {
        view = loginView;
    }

    @Override
    public void onEmpty() {
        // Unsubscribes all pending requests; the activity calls this when the progress dialog is
        // cancelled and in onDestroy.
        subscriptions.clear();
    }
}
