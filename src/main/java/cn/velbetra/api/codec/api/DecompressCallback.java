/*
 * Hooks around decoding: the input bytes first, then the decoded text.
 */
package cn.velbetra.api.codec.api;

/**
 * 解压缩回调接口
 */
public interface DecompressCallback {
    void onBeforeDecompress(byte[] encodedSender);

    void onAfterDecompress(String sender);

    void onAsyncDecompress(String sender);
}
