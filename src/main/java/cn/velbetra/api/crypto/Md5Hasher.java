/*
 * Hashes text with MD5 and returns 16 of the 32 lowercase hex digits: the middle ones or the
 * leading ones. Both methods build the same hex string, two characters per digest byte, and differ
 * only in the substring they take.
 */
package cn.velbetra.api.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Hasher {

    public static String md5Middle16(String text) {
        String retStrFormatNowDate = "";
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the same non-ASCII text can hash
            // differently under another default.
            md5.update(text.getBytes());
            byte[] bs = md5.digest();
            StringBuffer sb = new StringBuffer("");
            for (int offset = 0; offset < bs.length; offset++) {
                // Java bytes are signed, so negative values are shifted into 0..255, and values
                // below 16 get a leading zero so each byte gives exactly two hex characters. For
                // example, byte -1 becomes 255 and is written ff, and byte 10 is written 0a.
                int i = bs[offset];
                if (i < 0)
                    i += 256;
                if (i < 16)
                    sb.append("0");
                sb.append(Integer.toHexString(i));
            }
            retStrFormatNowDate = sb.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Hex characters 8 to 23 of 32, which are digest bytes 4 through 11.
        return retStrFormatNowDate.substring(8, 24);
    }

    public static String md5Prefix16(String text) {
        String retStrFormatNowDate = "";
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(text.getBytes());
            byte[] bs = md5.digest();
            StringBuffer sb = new StringBuffer("");
            for (int offset = 0; offset < bs.length; offset++) {
                int i = bs[offset];
                if (i < 0)
                    i += 256;
                if (i < 16)
                    sb.append("0");
                sb.append(Integer.toHexString(i));
            }
            retStrFormatNowDate = sb.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Hex characters 0 to 15, which are digest bytes 0 through 7.
        return retStrFormatNowDate.substring(0, 16);
    }

}
