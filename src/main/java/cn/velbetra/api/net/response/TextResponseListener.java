/*
 * Turns the response bytes into a UTF-8 string and passes it to onResponseText, which subclasses
 * implement. Because onData is final, every subclass receives decoded text rather than bytes.
 */
package cn.velbetra.api.net.response;

import cn.velbetra.api.util.Logger;

import java.io.UnsupportedEncodingException;

public abstract class TextResponseListener extends BaseResponseListener {

	public static final String charsetName = "UTF-8";

    public static final String byteOrderMark = "\ufeff";

	@Override
	public final void onData(byte[] data) {
		onResponseText(decodeBody(data));
	}

    public static String decodeBody(byte[] bytes) {
        try {
            // Detect and exclude BOM from string.
            String string = bytes == null ? null : new String(bytes, charsetName);
            // Only one leading byte order mark is dropped; a null body stays null and reaches
            // onResponseText as null.
            return string != null && string.startsWith(byteOrderMark) ? string.substring(1) : string;
        } catch (UnsupportedEncodingException e) {
            Logger.error("Encoding response into string failed");
            return null;
        }
    }

    public abstract void onResponseText(String data);

}
