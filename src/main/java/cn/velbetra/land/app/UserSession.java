/*
 * Older entry point that only forwards the user id from UserManager, which is 0 when nobody is
 * logged in.
 */
package cn.velbetra.land.app;

/**
 * 用户会话：UserManager 的旧入口
 */
public class UserSession {

    private static final UserSession instance = new UserSession();

    public static UserSession getInstance() {
        return instance;
    }

    public long getUserId() {
        return UserManager.getInstance().getUserId();
    }
}
