/*
 * Contract for turning text into bytes and back, implemented by CodeTableConverter.
 */
package cn.velbetra.api.codec.api;

public interface ByteTextConverter {
    /**
     * 将 byte 数组转换为字符串
     */
    String toText(byte[] allBytes);

    /**
     * 将特殊字符串分割后转为byte数组
     */
    byte[] toBytes(String originStr);
}
