/*
 * Round-trips text through the 3DES cipher, and checks the GBK-to-hex codec and the two
 * 16-character slices of an MD5 hex digest.
 */
package cn.velbetra.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import cn.velbetra.api.codec.CodecUtils;
import cn.velbetra.api.crypto.Md5Hasher;
import cn.velbetra.api.crypto.TripleDesCipher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The 3DES cipher, the MD5 hasher and the hex/GBK codec the satellite and cloud requests rest on. */
@RunWith(RobolectricTestRunner.class)
public class TripleDesCipherTest {

    @Test
    public void encryptedTextDecryptsToTheSameText() throws Exception {
        String plain = "{\"phone\":\"13800000000\",\"msg\":\"渔船\"}";
        String sealed = TripleDesCipher.encrypt(plain);
        // The sealed form must differ from the plain text, so the test can tell whether encryption
        // happened at all.
        assertNotEquals(plain, sealed);
        assertEquals(plain, TripleDesCipher.decrypt(sealed));
    }

    @Test
    public void gbkTextSurvivesTheHexForm() {
        String hex = CodecUtils.bytesToHex(CodecUtils.encodeGbk("台风A"));
        // Two Chinese characters of two GBK bytes each, plus one byte for "A", give five bytes, or
        // ten upper-case hex digits.
        assertEquals("CCA8B7E741", hex);
        assertEquals("台风A", CodecUtils.decodeGbk(CodecUtils.hexToBytes(hex)));
    }

    @Test
    public void md5GivesTheFirstAndMiddleHalvesOfTheHexDigest() {
        // MD5("123456") = e10adc3949ba59abbe56e057f20f883e
        assertEquals("e10adc3949ba59ab", Md5Hasher.md5Prefix16("123456"));
        // The middle slice is characters 8 to 23 of the 32-character digest: "49ba59ab" followed
        // by "be56e057".
        assertEquals("49ba59abbe56e057", Md5Hasher.md5Middle16("123456"));
    }
}
