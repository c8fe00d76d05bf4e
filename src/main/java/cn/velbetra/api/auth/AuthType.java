package cn.velbetra.api.auth;

/**
 * Description:<br/>
 * 当前鉴权状态<br/>
 */

public enum AuthType {
    /**
     * WIFI正常
     */
    NORMAL,
    /**
     * 没有连接到正确WIFI
     */
    NOT_RIGHT_WIFI,
    /**
     * 需要重新登录
     */
    NEED_RELOGIN,
    /**
     * WIFI状态变更中
     */
    WIFI_CHANGE;
}
