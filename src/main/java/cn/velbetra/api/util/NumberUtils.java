/*
 * Converts between byte arrays and numbers or text: big-endian unsigned reads of up to 4 or 8
 * bytes, decimal and hex strings, GBK text, nibble packing and a byte-length estimate for strings.
 * bytesToLong and the decimal-string methods all go through bytesToLongRange, which zero-pads on
 * the left before reading.
 */
package cn.velbetra.api.util;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class NumberUtils {
    static public long bytesToLong(byte[] bytes) {
        return bytesToLongRange(bytes, 0, bytes.length);
    }
    static public int bytesToInt(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        // Zero-pads to 4 bytes so shorter input reads as unsigned big-endian; {0x01, 0x02, 0x03}
        // gives 66051. More than 4 bytes overflows the buffer.
        for (int i = 0 ; bytes.length + i < 4 ; i ++) {
            buffer.put((byte) 0);
        }
        buffer.put(bytes);
        return buffer.getInt(0);
    }
    static public long bytesToLongRange(byte[] bytes, int begin, int length) {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        // Pads with 8 - length zeros, then copies from begin with the end clamped to the array, so
        // bytes {0xAA, 0x01, 0x02} with begin 1 and length 2 read as 258.
        for (int i = 0 ; i + length < 8 ; i ++) {
            buffer.put((byte) 0);
        }
        int end = begin + length;
        if (end > bytes.length) {
            end = bytes.length;
        }
        for (int i = begin ; i < end ; i ++) {
            buffer.put(bytes[i]);
        }
        return buffer.getLong(0);
    }
    static public String bytesToDecimalString(byte[] bytes) {
        return String.valueOf(bytesToLong(bytes));
    }
    static public String bytesToDecimalStringRange(byte[] bytes, int begin, int length) {
        return String.valueOf(bytesToLongRange(bytes, begin, length));
    }

    static public byte packNibbles(byte high, byte low) {
        // Keeps the low 4 bits of each argument, so high 0x1A and low 0x3 give 0xA3.
        return (byte)(((high & 0xf) << 4) | (low & 0xf));
    }

    static public int sumSplitParts(String string, String regex) {
        // The separator is a regex, so "1,2,3" with "," sums to 6; a non-numeric part throws
        // NumberFormatException.
        String[] parts = string.split(regex);
        int sum = 0;
        for (int i = 0 ; i < parts.length ; i ++) {
            sum += Integer.valueOf(parts[i]);
        }
        return sum;
    }

    /**
     * 字符串转Bytes  GBK 编码
     */
    static public byte[] toGbkBytes(String message) {

        try {

            byte[] mBytes ;
            if(message != null){

                mBytes =  message.getBytes("GBK");

            }else{

                mBytes = new byte[0];

            }

            return  mBytes ;

        } catch (UnsupportedEncodingException e) {
            throw new Error(e.getMessage(), e);
        }

    }
    static public int countBytes(String poiName) {
        int result = 0;
        // Counts chars below 128 as one byte and all others as two, so "A中" counts 3.
        for (int i = 0 ; i < poiName.length() ; i ++) {
            if (poiName.charAt(i) < 128) {
                result ++;
            }
            else {
                result += 2;
            }
        }
        return result;
    }

    /**
     * Hex String 转Bytes
     */
    static public byte[] hex2Bytes(String hexString) {
        if (StringUtils.isBlank(hexString)){

            return new byte[0];

        }

        // Two hex digits make one byte, so an even length is expected; "0a1F" becomes {0x0A,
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
    static public String gbkBytes2String(byte[] bytes)  {
        String str;
        try {
            str = new String(bytes, "GBK");
        } catch (UnsupportedEncodingException e) {
            throw new Error(e.getMessage(), e);
        }
        return str;
    }

    static public String bytesToHex(byte [] bytes){
        // Null or empty input gives null rather than "", and digits come out lowercase, so {0x0A,
        // (byte) 0xFF} gives "0aff".
        if (null==bytes||bytes.length<=0) return null;
        StringBuilder sb=new StringBuilder(bytes.length*2);
        for(int i=0;i<bytes.length;i++){
            String tmp=Integer.toHexString(bytes[i]&0xFF);
            if(tmp.length()<2)
                sb.append(0);
            sb.append(tmp);
        }
        return sb.toString();
    }

    public static byte[] longToBytes(long x, int length) {
        // Keeps the last length bytes of x written big-endian, so x = 258 with length 2 gives
        // {0x01, 0x02}.
        ByteBuffer buffer = ByteBuffer.allocate(Long.SIZE / Byte.SIZE);
        buffer.putLong(x);
        byte[] result = buffer.array();
        return Arrays.copyOfRange(result, Long.SIZE / Byte.SIZE - length, result.length);
    }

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

}
