/*
 * Static wrappers that pass the login check, session start and session save straight to the
 * SessionManager singleton, plus a helper that opens the login screen. They hold no state of their
 * own, so every call reads or changes whatever SessionManager holds.
 */
package cn.velbetra.anshang;

import android.content.Context;
import android.content.Intent;

import cn.velbetra.land.app.SessionManager;
import cn.velbetra.land.model.db.table.UserInfo;
import cn.velbetra.land.ui.auth.login.LoginActivity;

/**
 * 用户session工具类
 */
@Deprecated
public class SessionHelper {

    @Deprecated
    public final static int DEFAULT_LIMIT = 20;

    /**
     * 应用程序名
     */
    @Deprecated
    public final static String APP_NAME = "鱼市通";

    /**
     * 判断登录状态
     */
    @Deprecated
    public static boolean isLoggedIn(Context context) {
        // The Context is ignored; the answer comes only from SessionManager.
        return isLoggedIn();
    }

    @Deprecated
    public static boolean isLoggedIn() {
        return SessionManager.getInstance().isLoggedIn();
    }

    @Deprecated
    public static void startSession(Context context) {
        SessionManager.getInstance().startSession(context);
    }

    @Deprecated
    public static void saveSession(Context context, UserInfo info) {
        SessionManager.getInstance().saveSession(context, info);
    }

    @Deprecated
    public static void openLoginPage(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK lets the login screen start even from a non-Activity Context, such as the
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
