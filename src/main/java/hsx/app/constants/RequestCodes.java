/*
 * Declares two fixed integer constants, written in hexadecimal.
 */
package hsx.app.constants;

public class RequestCodes {
    public static final int primaryRequestCode = 0x7D1;
    public static final int secondaryRequestCode = 0x65;
}
