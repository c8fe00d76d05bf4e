/*
 * Contract for converting text to bytes and back, either directly or as an Observable, plus
 * deprecated variants that report each step to a logger callback.
 */
package cn.velbetra.api.codec.api;

import cn.velbetra.api.codec.callback.CompressLogger;
import cn.velbetra.api.codec.callback.DecompressLogger;

import rx.Observable;

/**
 * 压缩、解压缩接口
 */
public interface Codec {

    byte[] encodeText(String senderId);

    @Deprecated
    void encodeWithLog(String senderId, final CompressLogger compressCallback);

    String decodeBytes(byte[] senderBytes);

    @Deprecated
    void decodeWithLog(byte[] senderBytes, final DecompressLogger decompressCallback);

    Observable<byte[]> encodeAsync(String senderId);

    Observable<String> decodeAsync(byte[] encodedSender);
}
