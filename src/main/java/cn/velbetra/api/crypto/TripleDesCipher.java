/*
 * Encrypts and decrypts strings with Triple DES in CBC mode with PKCS5 padding, using the fixed
 * key and IV held in constants, and carries ciphertext as URL-safe Base64. The two methods are
 * inverses only because they build the same key, IV, transformation and Base64 flags. Every call
 * rebuilds the key and the cipher, so calls share no state.
 */
package cn.velbetra.api.crypto;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class TripleDesCipher {

    /**
     * DESedeKeySpec takes the first 24 bytes of this string's default-charset encoding as the key,
     * so it must encode to at least 24 bytes.
     */
    private static final String KEY = "YOUR_TRIPLE_DES_KEY_HERE";

    /**
     * CBC with a 64-bit block cipher needs an IV of exactly 8 bytes.
     */
    private static final String IV = "YOUR_IV_";

    private static final String CHARSET = "utf-8";

    public static String encrypt(String plainText) throws Exception {
        DESedeKeySpec dks = new DESedeKeySpec(KEY.getBytes());
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("desede");
        SecretKey key = keyFactory.generateSecret(dks);

        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        IvParameterSpec iv = new IvParameterSpec(IV.getBytes());

        cipher.init(Cipher.ENCRYPT_MODE, key, iv);
        byte[] encryptedData = cipher.doFinal(plainText.getBytes(CHARSET));

        // URL_SAFE writes - and _ in place of + and /, and without NO_WRAP Android's encoder also
        // adds line breaks to the output.
        String encryptedText = Base64.encodeToString(encryptedData, Base64.URL_SAFE);

        return encryptedText;
    }

    public static String decrypt(String encryptedText) throws Exception {
        DESedeKeySpec dks = new DESedeKeySpec(KEY.getBytes());
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("desede");
        SecretKey key = keyFactory.generateSecret(dks);

        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        IvParameterSpec iv = new IvParameterSpec(IV.getBytes());

        cipher.init(Cipher.DECRYPT_MODE, key, iv);
        // Must use the same URL_SAFE flag as encrypt, or the - and _ characters would not decode.
        byte[] encryptedData = Base64.decode(encryptedText, Base64.URL_SAFE);
        byte[] decryptedData = cipher.doFinal(encryptedData);

        String decryptedText = new String(decryptedData, CHARSET);

        return decryptedText;
    }
}
