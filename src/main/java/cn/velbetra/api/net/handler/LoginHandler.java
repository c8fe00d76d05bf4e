/*
 * Reads a login reply from raw bytes, where byte 1 is the result. A result of 0 records the
 * session in LoginManager, stops SmsManagerImpl and calls onLoginSuccess; any other value goes to
 * onLoginFailure. The account is stored only when rememberAccount was set, otherwise an empty
 * string is stored.
 */
package cn.velbetra.api.net.handler;

import cn.velbetra.api.auth.LoginManager;
import cn.velbetra.api.net.response.BaseResponseListener;
import cn.velbetra.api.sms.SmsManagerImpl;
import cn.velbetra.api.util.ByteUtils;
import cn.velbetra.api.util.DateBytes;
import cn.velbetra.api.util.Logger;

import java.util.Arrays;

/**
 * 登录回调
 */
public abstract class LoginHandler extends BaseResponseListener {

    private boolean rememberAccount;
    private String account;
    /**
     * The constructor does not set this. setToken must be called before the response arrives, or
     * null is passed to LoginManager.
     */
    private String token;

    public LoginHandler(boolean rememberAccount, String account) {
        this.rememberAccount = rememberAccount;
        this.account = account;
    }

    @Override
    public final void onFinish2() {

    }

    @Override
    public void onCode(int code) {

    }

    @Override
    public void onData(byte[] data) {
        int responseCode = data[1] & 0xFF;
        switch (responseCode) {
            case 0:
                int userId = DateBytes.readTrailingValue(data);
                // Bytes 5 onward are decoded as GBK into the value passed on as imei; the user id
                // comes from DateBytes.
                String imei = ByteUtils.gbkToString(Arrays.copyOfRange(data, 5, data.length));
                if (rememberAccount) {
                    LoginManager.getInstance().login(userId, imei, account, token);
                } else {
                    LoginManager.getInstance().login(userId, imei, "", token);
                }

                SmsManagerImpl.getInstance().stop();
                Logger.debug("登录成功 userId:" + userId + " username:" + imei);
                onLoginSuccess(userId, imei);
                break;
            default:
                Logger.debug("登录失败code:" + responseCode);
                onLoginFailure(responseCode);
                break;
        }

    }

    public void setToken(String token) {
        this.token = token;
    }

    public abstract void onLoginSuccess(int userId, String imei);

    public abstract void onLoginFailure(int code);

}
