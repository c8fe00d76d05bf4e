/*
 * Shared intent-extra keys, the notification id and the update-check URL for the update module.
 */
package cn.velbetra.update;

/**
 * 模块的常量
 */

public class UpdateConstants {

    public static final String KEY_UPDATE_INFO = "updateInfo";
    public static final String KEY_UPDATE_INFO_NOTIFY = "updateInfoNotify";
    public static final String KEY_UPDATE_ACTION = "updateAction";
    public static final String KEY_UPDATE_PROGRESS = "updateProgress";

    public static final int NOTIFICATION_ID = 301;

    /**
     * The server root comes from the app.server system property, else the built-in host.
     */
    public static final String CHECK_UPDATE_URL = System.getProperty("app.server", "http://app-server.example/") + "mobileapp/index/check_update_land";

}
