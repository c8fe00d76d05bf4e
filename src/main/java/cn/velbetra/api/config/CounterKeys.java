/*
 * String keys that name counters for message sends, business publishing and authentication events:
 * register, login, login success, login exception, password change and balance. The class holds
 * only constants and has no behavior.
 */
package cn.velbetra.api.config;

public class CounterKeys {

    public static final String KEY_MSG_SEND_COUNTER = "msgSendCounter";
    public static final String KEY_MSG_SEND_MULTIPLY_COUNTER = "msgSendMultiplyCounter";
    public static final String KEY_BUSINESS_PUBLISH = "businessPublish";
    public static final String KEY_AUTH_REGISTER = "authRegister";
    public static final String KEY_AUTH_LOGIN = "authLogin";
    public static final String KEY_AUTH_LOGIN_EXCEPTION = "authLoginException";
    public static final String KEY_AUTH_LOGIN_OK = "authLoginOk";
    public static final String KEY_AUTH_CHANGE_PWD = "authChangePWD";
    public static final String KEY_AUTH_BALANCE = "authBalance";
}
