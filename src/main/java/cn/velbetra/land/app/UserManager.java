/*
 * Holds the logged-in land user in memory and keeps it in step with its database row. The row is
 * loaded once from UserDao when the singleton is first created. Saving marks the row logged in;
 * logging out marks it logged out, clears the memory copy and logs out of chat. Many accessors are
 * aliases that return the same field or the phone number. Authentication info is cached only in
 * memory and is dropped whenever the user changes.
 */
package cn.velbetra.land.app;

import android.content.Context;

import cn.velbetra.anshang.chat.ChatHelper;
import cn.velbetra.land.model.bean.AuthenticationInfo;
import cn.velbetra.land.model.db.dao.UserDao;
import cn.velbetra.land.model.db.table.UserInfo;

/**
 * 当前登录的陆地用户：登录状态保存在数据库 UserInfo 表（loginStatus）
 */
public class UserManager {

    private static UserManager instance;

    /**
     * Null means nobody is logged in; the getters check for this, the profile setters do not.
     */
    private UserInfo userInfo;

    private AuthenticationInfo authInfo;

    private UserManager() {
        // The stored user is read only here; after that, changes go through saveUser and logout.
        userInfo = UserDao.getInstance().getLoginUser();
    }

    /**
     * Synchronized so two threads cannot each create an instance and each read the database.
     */
    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    public boolean isLoggedIn() {
        return userInfo != null;
    }

    public boolean isLogin() {
        return isLoggedIn();
    }

    /**
     * 登录成功后保存用户
     */
    public void saveUser(Context context, UserInfo info) {
        // The status is set before saving so the stored row and the memory copy agree; the old
        // authentication info belonged to the previous login and is cleared.
        info.loginStatus = UserInfo.STATUS_LOGGED_IN;
        UserDao.getInstance().save(info);
        userInfo = info;
        authInfo = null;
    }

    public void saveUserInfo(Context context, UserInfo info) {
        saveUser(context, info);
    }

    /**
     * 退出登录
     */
    public void logout() {
        // Does nothing when nobody is logged in, so a second call is harmless; the row is kept
        // with a logged-out status rather than deleted.
        if (userInfo != null) {
            userInfo.loginStatus = UserInfo.STATUS_LOGGED_OUT;
            UserDao.getInstance().save(userInfo);
            userInfo = null;
            authInfo = null;
            ChatHelper.logout();
        }
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public UserInfo getCurrentUser() {
        return userInfo;
    }

    public long getUserId() {
        // 0 stands for no logged-in user.
        return userInfo == null ? 0 : userInfo.userId;
    }

    public String getKey() {
        // Retrofit refuses a null value in the common query map
        return userInfo == null ? "" : userInfo.key;
    }

    /**
     * 手机号即账号，也是环信用户名
     */
    public String getPhone() {
        return userInfo == null ? null : userInfo.phone;
    }

    public String getAccount() {
        return getPhone();
    }

    public String getAccountId() {
        return getPhone();
    }

    public String getUsername() {
        return getPhone();
    }

    public String getHxUsername() {
        return getPhone();
    }

    public String getUserPhone() {
        return getPhone();
    }

    public void setAvatar(String avatar) {
        // Needs a logged-in user, since userInfo is dereferenced without a check; the change is
        // written straight to the database.
        userInfo.avatar = avatar;
        UserDao.getInstance().save(userInfo);
    }

    public void setNickname(String nickname) {
        userInfo.nickName = nickname;
        UserDao.getInstance().save(userInfo);
    }

    /**
     * 个性签名
     */
    public void setAddress(String signature) {
        userInfo.signature = signature;
        UserDao.getInstance().save(userInfo);
    }

    public void setAuthInfo(AuthenticationInfo info) {
        authInfo = info;
    }

    public AuthenticationInfo getAuthenticationInfo() {
        return authInfo;
    }

    public AuthenticationInfo getCachedAuthInfo() {
        return authInfo;
    }
}
