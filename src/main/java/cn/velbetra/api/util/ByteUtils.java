/*
 * Converts between byte arrays and other forms: joins arrays, writes a long's low bytes
 * big-endian, and encodes and decodes GBK text and hex. versionBytes chains concat and longToBytes
 * to turn the dotted VER string into one byte per part.
 */
package cn.velbetra.api.util;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class ByteUtils {
	private static final String VER = "2.3.3";
    /**
     * Append bytes
     */
    public static byte[] concat(byte[]... arrays) {
        int totalLength = 0;
        for (byte[] array : arrays) {
            totalLength += array.length;
        }
        byte[] result = new byte[totalLength];
        int offset = 0;
        for (byte[] array : arrays) {
            System.arraycopy(array, 0, result, offset, array.length);
            offset += array.length;
        }
        return result;
    }
    
    public static byte[] longToBytes(long x, int length) {
        // Writes x big-endian into 8 bytes and keeps the last length bytes, so x = 258 with length
        // 2 gives {0x01, 0x02}.
        ByteBuffer buffer = ByteBuffer.allocate(Long.SIZE / Byte.SIZE);
        buffer.putLong(x);
        byte[] result = buffer.array();
        return Arrays.copyOfRange(result, Long.SIZE / Byte.SIZE - length, result.length);
    }
	
	/**
     * 字符串转Bytes
     */
    static public byte[] toGbkBytes(String message) {
        try {
            byte[] mBytes ;
            // A null message gives an empty array instead of an exception.
            if(message != null)
                mBytes =  message.getBytes("GBK");
            else
                mBytes = new byte[0];
            return  mBytes ;
        } catch (UnsupportedEncodingException e) {
            throw new Error(e.getMessage(), e);
        }
    }

    /**
     * Hex String 转Bytes
     */
    static public byte[] hexToBytes(String hexString) {
        if (StringUtils.isBlank(hexString)){
            return new byte[0];

        }
        // Two hex digits make one byte, so an even length is expected; "0A1f" becomes {0x0A,
        // 0x1F}.
        byte[] bytes = new byte[hexString.length() / 2];
        for (int i = 0; i < hexString.length(); ) {
            String n = hexString.substring(i, i + 2);
            bytes[i / 2] = (byte) Integer.parseInt(n, 16);
            i += 2;
        }
        return bytes;
    }

    /**
     * GBK编码的Bytes 转 String
     */
    static public String gbkToString(byte[] bytes)  {
        String str;
        try {
            str = new String(bytes, "GBK");
        } catch (UnsupportedEncodingException e) {
            throw new Error(e.getMessage(), e);
        }
        return str;
    }

    static public byte [] toGbkBytesUnchecked(String message){
        try {
            return message.getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            throw new Error(e.getMessage(), e);
        }
    }

    static public String toHexString(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length);
        for (byte b : data) {
            // The 0xFF mask reads each byte as unsigned, and one-digit results get a leading 0, so
            // {0x0A, (byte) 0xFF} gives "0AFF".
            String hex = Integer.toHexString(b & 0xFF);
            if (hex.length() < 2) {
                sb.append(0);
            }
            sb.append(hex.toUpperCase());
        }
        return sb.toString();
    }
    
    public static byte[] versionBytes() {
		String[] vers = VER.split("\\.");
		byte[] bytes = new byte[0];
		for (String ver : vers) {
			// Each part becomes one byte, so "2.3.3" yields {2, 3, 3}; a part above 255 keeps only
			// its low byte.
			bytes = concat(bytes, ByteUtils.longToBytes(Integer.valueOf(ver), 1));
		}
		return bytes;
	
	}
 
}
