package cn.velbetra.api.codec;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class CodecUtils {

    /**
     * GBK is taken as always present: if the runtime lacks it, this throws an Error instead of a
     * checked exception.
     */
    public static String decodeGbk(byte[] data) {
        String s = null;
        try {
            s = new String(data, "GBK");
        } catch (UnsupportedEncodingException e) {
            throw new Error(e.getMessage(), e);
        }
        return s;
    }

    public static byte[] encodeGbk(String text) {
        byte[] b = null;
        try {
            b = text.getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            throw new Error(e.getMessage(), e);
        }
        return b;
    }

    /**
     * Null or empty gives an empty array. Each pair of hex digits becomes one byte, so "4A0F"
     * gives {0x4A, 0x0F}; the length must be even, or the last substring call throws.
     */
    public static byte[] hexToBytes(String strHex) {
        if(strHex == null || "".equals(strHex)){
            return new byte[0];
        }
        byte[] byteHex = new byte[strHex.length()/2];
        int start = 0;
        int i = start;
        for (; i < strHex.length(); i = i + 2) {
            String strTemp = strHex.substring(i, i + 2);
            // parseInt returns 0..255, and the cast folds 0x80..0xFF into negative bytes, e.g.
            // "FF" becomes -1.
            byteHex[i/2] = (byte) Integer.parseInt(strTemp, 16);
        }
        return byteHex;
    }

    /**
     * Reads the contents of a stream line by line into a List of Strings.
     *
     * @param input
     *            the stream to read, must not be <code>null</code>
     * @param charsetName
     *            the name of the requested charset, <code>null</code> means platform default
     * @return the list of Strings representing each line in the stream, never <code>null</code>
     */
    public static List<String> readLines(InputStream input, String charsetName) throws IOException {
        return readLines(input, charsetOf(charsetName));
    }

    /**
     * 将 charsetName 字符串转换成 Charset 对象，如果 charsetName 为空则返回默认字符集
     */
    public static Charset charsetOf(String charsetName) {
        return charsetName == null ? Charset.defaultCharset() : Charset.forName(charsetName);
    }

    /**
     * Null means the platform default, the same rule charsetOf applies to names.
     */
    public static Charset orDefaultCharset(Charset charset) {
        return charset == null ? Charset.defaultCharset() : charset;
    }

    /**
     * Reads the contents of a stream line by line into a List of Strings.
     *
     * @param input the stream to read, must not be <code>null</code>
     * @param encoding
     *            the requested charset, <code>null</code> means platform default
     * @return the list of Strings representing each line in the stream, never <code>null</code>
     */
    public static List<String> readLines(InputStream input, Charset encoding) throws IOException {
        return readLines(new InputStreamReader(input, orDefaultCharset(encoding)));
    }

    /**
     * Reads the contents of a reader line by line into a List of Strings.
     *
     * @param input the Reader to read from, must not be <code>null</code>
     * @return the list of Strings representing each line, never <code>null</code>
     * @throws NullPointerException if the input is <code>null</code>
     * @throws IOException          if an I/O error occurs
     */
    public static List<String> readLines(Reader input) throws IOException {
        // Lines come back without their terminators, and an empty stream gives an empty list. The
        // reader is not closed here.
        BufferedReader reader = toBufferedReader(input);
        List<String> list = new ArrayList<String>();
        String line = reader.readLine();
        while (line != null) {
            list.add(line);
            line = reader.readLine();
        }
        return list;
    }

    /**
     * Returns the given reader if it is a {@link BufferedReader}, otherwise creates a BufferedReader from the given reader.
     *
     * @param reader the reader to wrap or return (not null)
     * @return the given reader or a new {@link BufferedReader} for the given reader
     * @throws NullPointerException if the input parameter is null
     */
    public static BufferedReader toBufferedReader(Reader reader) {
        return reader instanceof BufferedReader ? (BufferedReader) reader : new BufferedReader(reader);
    }


    /**
     * 合并两个或多个字节数组
     *
     * @param originBytes 原始字节数组
     * @return 合并的字节数组
     */
    public static byte[] concatBytes(List<byte[]> originBytes) {
        // Lengths are summed first so the result is allocated once, then copied in list order. An
        // empty list gives an empty array, and a null element throws.
        int totalCount = 0;
        for (byte[] originByte : originBytes) {
            totalCount += originByte.length;
        }

        byte[] targetBytes = new byte[totalCount];

        int currentTotal = 0;
        for (byte[] originByte : originBytes) {
            System.arraycopy(originByte, 0, targetBytes, currentTotal, originByte.length);
            currentTotal += originByte.length;
        }
        return targetBytes;
    }

    /**
     * Masking with 0xFF keeps negative bytes positive, and single digits get a leading 0, so
     * {0x0A, -1} gives "0AFF": always upper case, two characters per byte.
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length);
        String sTemp;
        for (byte aByte : bytes) {
            sTemp = Integer.toHexString(0xFF & aByte);
            if (sTemp.length() < 2) {
                sb.append(0);
            }
            sb.append(sTemp.toUpperCase());
        }
        return sb.toString();
    }

}
