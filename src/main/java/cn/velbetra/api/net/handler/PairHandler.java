/*
 * Reads two three-byte integers from the response: customerId from bytes 4 to 6 and staffId from
 * bytes 7 to 9. It stores both in LoginManager first and then reports them to onValues.
 */
package cn.velbetra.api.net.handler;

import cn.velbetra.api.auth.LoginManager;
import cn.velbetra.api.net.response.BaseResponseListener;
import cn.velbetra.api.util.NumberUtils;

import java.util.Arrays;

/**
 * 读取 customerId 与 staffId 并更新登录信息
 */
public abstract class PairHandler extends BaseResponseListener {

    @Override
    public final void onCode(int code) {

    }

    @Override
    public final void onData(byte[] bytes) {
        int customerId = NumberUtils.bytesToInt(Arrays.copyOfRange(bytes, 4, 7));
        int staffId = NumberUtils.bytesToInt(Arrays.copyOfRange(bytes, 7, 10));
        LoginManager.getInstance().updateUserInfo(customerId, staffId);
        onValues(customerId, staffId);
    }

    public abstract void onValues(int customerId, int staffId);

}
