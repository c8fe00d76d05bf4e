/*
 * Reads a status from the response. A status of 2 or 3, or a 401 error, is reported through
 * onStatusCode; any other error code or status value goes to onUnexpected. onCode is sealed as a
 * no-op.
 */
package cn.velbetra.api.net.handler;

import cn.velbetra.api.net.response.BaseResponseListener;
import cn.velbetra.api.util.NumberUtils;

/**
 * 状态回调
 */
public abstract class StatusHandler extends BaseResponseListener {

    @Override
    public final void onCode(int code) {

    }

    @Override
    public final void onError(int code, String message) {
        if (code == 401) {
            onStatusCode(401);
        } else {
            onUnexpected();
        }
    }

    @Override
    public final void onData(byte[] bytes) {
        // A body of four bytes or fewer triggers neither callback.
        if (bytes.length > 4) {
            // 第5个字节为状态值，只处理2和3
            int status = NumberUtils.bytesToInt(new byte[]{bytes[4]});
            if (2 == status || 3 == status) {
                onStatusCode(status);
            } else {
                onUnexpected();
            }
        }
    }

    public abstract void onUnexpected();

    public abstract void onStatusCode(int status);

}
