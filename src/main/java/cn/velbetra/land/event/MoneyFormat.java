/*
 * Turns amounts given in cents into whole-unit strings: each method divides by 100, casts to
 * float, then formats with a shared DecimalFormat.
 */
package cn.velbetra.land.event;

import java.text.DecimalFormat;

/**
 * 格式化金额,单位分
 */
public class MoneyFormat {

    static DecimalFormat ONE_DECIMAL_FORMAT = new DecimalFormat("#0.0");
    static DecimalFormat OPTIONAL_DECIMAL_FORMAT = new DecimalFormat("#0.#");


    /**
     * 类似 123.0
     */
    public static String formatOneDecimal(long cent) {
        // One decimal is always shown, so 12340 gives "123.4" and 12300 gives "123.0".
        return ONE_DECIMAL_FORMAT.format((float) (cent * 1.0 / 100));
    }

    /**
     * 类似 123, 123.5
     */
    public static String formatOptionalDecimal(long cent) {
        // The decimal is dropped when it is zero, so 12300 gives "123" while 12340 gives "123.4".
        return OPTIONAL_DECIMAL_FORMAT.format((float) (cent * 1.0 / 100));
    }
}
