/*
 * On any response text, clears the session through LoginManager and then calls onLoggedOut; the
 * text itself is ignored.
 */
package cn.velbetra.api.net.handler;

import cn.velbetra.api.auth.LoginManager;
import cn.velbetra.api.net.response.TextResponseListener;

/**
 * 注销返回回调
 */
public abstract class LogoutHandler extends TextResponseListener {

    @Override
    public final void onResponseText(String text) {
        LoginManager.getInstance().logout();
        onLoggedOut();
    }

    protected abstract void onLoggedOut();

}
