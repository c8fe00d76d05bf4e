/*
 * Keeps the process-wide current User and persists every change to it through LoginRecordDao.
 * login reuses or creates the record for a user id, marks it active (status 1) and broadcasts
 * SUCCESS. logout marks it expired (status 2) and broadcasts a logout action. getCurrentUser
 * lazily restores the active record from the database, and loginStatus decides whether that lookup
 * happens at all. The other update methods change the resolved user and save it.
 */
package cn.velbetra.api.auth;

import android.content.Intent;

import cn.velbetra.api.HsxApi;
import cn.velbetra.api.db.dao.LoginRecordDao;
import cn.velbetra.api.db.table.User;
import cn.velbetra.api.util.Logger;
import cn.velbetra.api.net.NetworkState;
import cn.velbetra.api.sms.SmsManagerImpl;

import com.umeng.analytics.MobclickAgent;

public class LoginManager {

    private static LoginManager instance;
    private User currentUser = null;

    private LoginManager() {
    }

    /**
     * Lazily created; the second null check inside the lock stops two threads that both saw null
     * from each creating an instance.
     */
    public static LoginManager getInstance() {
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    instance = new LoginManager();
                }
            }
        }
        return instance;
    }

    /**
     * DEFAULT_STATUS means not yet resolved, which lets getCurrentUser query the database on its
     * next call.
     */
    private LoginStatus loginStatus = LoginStatus.DEFAULT_STATUS;

    enum LoginStatus {
        DEFAULT_STATUS, LOGIN, LOGOUT
    }

    public void login(int userId, String account, String credential, String vsAddress) {
        /**
         * 存储状态
         */
        User loginRecord = LoginRecordDao.getInstance().getLoginRecordByUser(userId);
        if (loginRecord == null) {
            loginRecord = new User(userId, account, credential, vsAddress);
        }
        loginRecord.setLoginTime(System.currentTimeMillis());
        loginRecord.setBeidouAddress(vsAddress);
        loginRecord.setPassword(credential);
        loginRecord.setStatus(1);//设置为活跃状态
        currentUser = loginRecord;
        LoginRecordDao.getInstance().saveLoginRecord(currentUser);

        MobclickAgent.onProfileSignIn(account);//友盟统计

        //登录内部状态
        loginStatus = LoginStatus.LOGIN;

        Intent loginResponse = new Intent("cn.velbetra.api.loginResponse");
        // Uses the same action that LoginForResponseService broadcasts failures on, so one
        // receiver sees both outcomes.
        loginResponse.putExtra("loginResponse", LoginResponse.SUCCESS);
        HsxApi.getApplication().sendBroadcast(loginResponse);

        NetworkState.getInstance().clearAddressChanged();

        Logger.info("===============登录===============");
        Logger.info("====" + currentUser.toString() + "====");
    }

    public void updateUserInfo(int flow, int balance) {
        // Does nothing when no user can be resolved; otherwise it stamps the update time and
        // saves.
        if (getCurrentUser() != null) {
            User user = getCurrentUser();
            user.setBalance(flow);
            user.setFavourable(balance);
            user.setBalanceUpdateTime(System.currentTimeMillis());
            LoginRecordDao.getInstance().saveLoginRecord(user);
        }

    }

    /**
     * The cached user is returned first. After LOGOUT it returns null without touching the
     * database. Otherwise it reads the active record and sets LOGIN or LOGOUT, so a missing record
     * is looked up only once.
     */
    public User getCurrentUser() {
        if (currentUser != null) {
            return currentUser;
        } else if (loginStatus == LoginStatus.LOGOUT) {
            return null;
        } else {
            currentUser = LoginRecordDao.getInstance().getActiveLoginRecord();
            Logger.warn("========重新获取登录用户=======");
            if (currentUser != null) {
                loginStatus = LoginStatus.LOGIN;
            } else {
                loginStatus = LoginStatus.LOGOUT;
            }
            return currentUser;
        }
    }

    public void logout() {
        // Goes through getCurrentUser, so an active record that exists only in the database is
        // still marked expired.
        if (getCurrentUser() != null) {
            currentUser.setStatus(2);//修改状态设置为过期
            LoginRecordDao.getInstance().saveLoginRecord(currentUser);//将当前登录信息存储入数据库
        }
        currentUser = null;//清空当前登录用户
        Intent logoutIntent = new Intent("cn.velbetra.api.logout");
        HsxApi.getApplication().sendBroadcast(logoutIntent);
        loginStatus = LoginStatus.LOGOUT;
        Logger.info("===============登出===============");
        NetworkState.getInstance().clearAddressChanged();
        SmsManagerImpl.getInstance().init();
    }

    public boolean isLoggedIn() {
        return getCurrentUser() != null;
    }

    public void updatePhone(String phone) {
        User record = getCurrentUser();
        if (record != null) {
            record.setBeidouAddress(phone);
            LoginRecordDao.getInstance().saveLoginRecord(record);
        }
    }

    public void updateName(String userName) {
        User record = getCurrentUser();
        if (record != null) {
            record.setWifiName(userName);
            LoginRecordDao.getInstance().saveLoginRecord(record);
        }
    }

    public int getUserId() {
        // getCurrentUser fills currentUser before the check, so the dereference only happens when
        // it is non-null; returns 0 when nobody is logged in.
        return isLoggedIn() ? currentUser.getUserId() : 0;
    }
}
