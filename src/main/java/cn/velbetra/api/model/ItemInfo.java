package cn.velbetra.api.model;

import android.support.annotation.Nullable;

/**
 * 渔船版模块的配置：自动登录用的账号
 */
public interface ItemInfo {

    /**
     * 是否用配置中的账号自动登录
     */
    boolean isAutoLogin();

    /**
     * 自动登录账号
     */
    @Nullable
    String getUsername();

    /**
     * 自动登录密码
     */
    @Nullable
    String getPassword();

    /**
     * 获取跳转链接
     */
    @Nullable
    String getLink();

    /**
     * @return 是否有保存的账号
     */
    boolean hasSavedAccount();
}
