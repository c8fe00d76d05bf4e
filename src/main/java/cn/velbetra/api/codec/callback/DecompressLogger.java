/*
 * Logs decoding steps at debug level: the before hook writes the async marker and then the input
 * bytes as uppercase hex, and the after hook writes the decoded text. Subclasses must still supply
 * onAsyncDecompress.
 */
package cn.velbetra.api.codec.callback;

import cn.velbetra.api.codec.CodecUtils;
import cn.velbetra.api.codec.api.DecompressCallback;
import cn.velbetra.api.util.Logger;

public abstract class DecompressLogger implements DecompressCallback {

    private static final String PREFIX_BEFORE = "解压前：";
    private static final String PREFIX_AFTER = "解压后：";
    private static final String PREFIX_ASYNC = "异步解压：";

    @Override
    public void onBeforeDecompress(byte[] encodedSender) {
        Logger.debug(PREFIX_ASYNC);
        Logger.debug(PREFIX_BEFORE + CodecUtils.bytesToHex(encodedSender));
    }

    @Override
    public void onAfterDecompress(String sender) {
        Logger.debug(PREFIX_AFTER + sender);
    }
}
