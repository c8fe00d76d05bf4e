/*
 * Older entry point that forwards login state, logout and saving a user to UserManager and keeps
 * no state of its own.
 */
package cn.velbetra.land.app;

import android.content.Context;

import cn.velbetra.land.model.db.table.UserInfo;

/**
 * 用户会话：UserManager 的旧入口
 */
public class SessionManager {

    private static final SessionManager instance = new SessionManager();

    public static SessionManager getInstance() {
        return instance;
    }

    public boolean isLoggedIn() {
        return UserManager.getInstance().isLoggedIn();
    }

    /**
     * 结束会话（退出登录）
     */
    public void startSession(Context context) {
        UserManager.getInstance().logout();
    }

    /**
     * saveUser marks the user as logged in, stores the row and makes it the current user.
     */
    public void saveSession(Context context, UserInfo info) {
        UserManager.getInstance().saveUser(context, info);
    }
}
