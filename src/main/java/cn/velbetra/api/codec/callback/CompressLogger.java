/*
 * Logs encoding steps at debug level: the before hook writes the async marker and then the input
 * text, and the after hook writes the result as uppercase hex. Subclasses must still supply
 * onAsyncCompress.
 */
package cn.velbetra.api.codec.callback;

import cn.velbetra.api.codec.CodecUtils;
import cn.velbetra.api.codec.api.CompressCallback;
import cn.velbetra.api.util.Logger;

public abstract class CompressLogger implements CompressCallback {

    private static final String PREFIX_BEFORE = "压缩前：";
    private static final String PREFIX_AFTER = "压缩后：";
    private static final String PREFIX_ASYNC = "异步压缩：";

    @Override
    public void onBeforeCompress(String senderId) {
        Logger.debug(PREFIX_ASYNC);
        Logger.debug(PREFIX_BEFORE + senderId);
    }

    @Override
    public void onAfterCompress(byte[] encoded) {
        Logger.debug(PREFIX_AFTER + CodecUtils.bytesToHex(encoded));
    }
}
