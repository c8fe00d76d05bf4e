/*
 * Shared constants: status codes, mode, level and result values, a charset name, network
 * identifiers, and string keys for login, credential and signal data. Every field is static, and
 * all but retryLimit are final.
 */
package cn.velbetra.api.config;

public class ApiConstants {

    public static final int STATUS_REDIRECT = 301;
    public static final String PACKAGE_NAME = "cn.example.api";
    public static final String CHARSET = "GBK";
    public static final String WIFI_SSID_PREFIX = "examplewifi";
    public static final String WIFI_SSID = "nbyyj_wifi";

    public static final String KEY_MASTER_AUTH = "masterAuth";
    public static final String KEY_LOGIN_RESPONSE = "loginResponse";
    public static final String KEY_SIGNAL_LEVEL = "signalLevel";
    public static final String KEY_USERNAME = "username";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_SAVE_PASSWORD = "isSavePassword";
    public static final String KEY_AUTH_CHECK = "authCheck";
    public static final String KEY_AUTH_ERROR_CODE = "authErrorCode";

    /**
     * The status codes -1 and 1 to 5 are distinct from each other, but ERROR_NONE_CODE is also -1,
     * so a bare -1 does not say which of the two was meant.
     */
    public static final int STATUS_FAILED = -1;
    public static final int STATUS_ONLINE = 1;
    public static final int STATUS_AUTHENTICATING = 2;
    public static final int STATUS_AUTH_FAILED = 3;
    public static final int STATUS_PORTAL = 4;
    public static final int STATUS_TIMEOUT = 5;

    /**
     * RESULT_OK, LEVEL_NONE, SWITCH_OFF and MODE_SILENT all equal 0, so a stored 0 read back alone
     * cannot tell them apart.
     */
    public static final int MODE_DEFAULT = 1;
    public static final int RESULT_OK = 0;
    public static final int LEVEL_NONE = 0;
    public static final int ERROR_NONE_CODE = -1;
    public static final int SWITCH_OFF = 0;
    public static final int MAX_LEVEL = 4;
    public static final int MODE_SILENT = 0;

    /**
     * This field is not final, so any code may reassign it at runtime and every reader sees the
     * new value. The final constants above are instead inlined into their callers at compile time.
     */
    public static int retryLimit = 2;
}
