/*
 * Defines the two sides of the login screen: a presenter that runs phone or third-party login, and
 * a view it reports results back to.
 */
package cn.velbetra.land.ui.auth.login;

import android.app.Activity;
import android.content.Context;

import cn.velbetra.land.events.Event;
import cn.velbetra.land.events.ItemCallback;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 处理登录的事件
 */
public interface LoginContract {

    /**
     * The inherited onItem attaches the view and onEmpty ends pending requests, as
     * LoginPresenterImpl uses them.
     */
    interface LoginPresenter extends ItemCallback<LoginView> {

        void login(Context context, String phone, String pwd);

        void loginWithThirdParty(Activity context, SHARE_MEDIA media);
    }

    interface LoginView extends Event {
        void showError(int code, String message);

        void showErrorCode(int code, String message);

        void reset();

        void startLoginExceptionReceiver();

        Activity getActivity();
    }
}
