// Stand-in for the Easemob IM SDK 2.x (com.easemob.chat.EMChat): starts the chat stand-in for the application.
package com.easemob.chat;

import android.content.Context;

import com.easemob.util.EMLog;

public class EMChat {
    private static final EMChat instance = new EMChat();

    /** New-message broadcasts wait until the app says its receivers are in place. */
    boolean appInited;
    private boolean autoLogin = true;
    private Context appContext;

    public static EMChat getInstance() {
        return instance;
    }

    /** A second call for the same application does nothing; a new application starts with no session. */
    public void init(Context context) {
        Context app = context.getApplicationContext();
        if (app == appContext) {
            return;
        }
        appContext = app;
        EMChatManager.getInstance().init(app, autoLogin);
    }

    public boolean isLoggedIn() {
        return EMChatManager.getInstance().loggedIn();
    }

    public void setAppInited() {
        appInited = true;
        EMChatManager.getInstance().announceHeld();
    }

    /** With auto login, init logs in again as the user of the last login that was not logged out. */
    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public void setDebugMode(boolean debugMode) {
        EMLog.debugMode = debugMode;
    }
}
