/*
 * Saves and looks up UserInfo rows and picks out the current or most recent user by login fields.
 * Both login lookups sort by loginTime descending and return the first row; they differ only in
 * whether loginStatus must equal 1. A null result means no row qualified.
 */
package cn.velbetra.land.model.db.dao;

import cn.velbetra.land.model.db.DatabaseManager;
import cn.velbetra.land.model.db.table.UserInfo;

import com.litesuits.orm.db.assit.QueryBuilder;

import java.util.List;

/**
 * 用户操作接口
 */

public class UserDao {

    public static UserDao getInstance() {
        return new UserDao();
    }

    /**
     * 保存用户
     *
     * @param userInfo
     */
    public void save(UserInfo userInfo) {
        DatabaseManager.getInstance().save(userInfo);
    }

    /**
     * 通过用户ID获取用户
     *
     * @param userId
     * @return
     */
    public UserInfo getById(int userId) {
        // Filters on the userId column; if more than one row matches, the first one returned is
        // used.
        List<UserInfo> userInfos = DatabaseManager.getInstance().query(new QueryBuilder(UserInfo.class).whereEquals("userId", userId));
        if (userInfos.size() > 0) {
            return userInfos.get(0);
        }

        return null;
    }

    public UserInfo getByPhone(String phone) {
        List<UserInfo> userInfos = DatabaseManager.getInstance().query(new QueryBuilder(UserInfo.class).whereEquals("phone", phone));
        if (userInfos.size() > 0) {
            return userInfos.get(0);
        }

        return null;
    }

    /**
     * 获取所有用户
     *
     * @return
     */
    public List<UserInfo> getAll() {
        return DatabaseManager.getInstance().query(UserInfo.class);
    }

    /**
     * 获取当前登录用户
     *
     * @return
     */
    public UserInfo getLoginUser() {
        // Only rows with loginStatus 1 qualify; among several, the one with the largest loginTime
        // wins.
        List<UserInfo> userInfos = DatabaseManager.getInstance().query(new QueryBuilder(UserInfo.class).whereEquals
                ("loginStatus", 1).appendOrderDescBy("loginTime"));
        if (userInfos.size() > 0) {
            return userInfos.get(0);
        }

        return null;
    }

    /**
     * 获取最后一次登录的用户
     *
     * @return
     */
    public UserInfo getLastLogin() {
        // Ignores loginStatus, so a logged-out user with the newest loginTime is still returned.
        List<UserInfo> userInfos = DatabaseManager.getInstance().query(new QueryBuilder(UserInfo.class).appendOrderDescBy("loginTime"));
        if (userInfos.size() > 0) {
            return userInfos.get(0);
        }

        return null;
    }
}
