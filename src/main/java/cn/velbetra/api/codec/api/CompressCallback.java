/*
 * Hooks around encoding: the input text first, then the encoded bytes.
 */
package cn.velbetra.api.codec.api;

/**
 * 压缩回调接口
 */
public interface CompressCallback {
    void onBeforeCompress(String senderId);

    void onAfterCompress(byte[] encoded);

    void onAsyncCompress(byte[] encoded);
}
