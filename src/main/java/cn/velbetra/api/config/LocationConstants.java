/*
 * Constants for location work: a key name, two phone-number strings, a request code, Chinese
 * latitude and longitude labels, and scan limits and delays.
 */
package cn.velbetra.api.config;

public class LocationConstants {

    public static final String KEY_NEW_ID = "newId";
    public static final String TEST_PHONE_1 = "10000000000";
    public static final String TEST_PHONE_2 = "10000000001";

    public static final int LOCATION_REQUEST_CODE = 0x102;

    public static final String LABEL_LATITUDE = "纬度";
    public static final String LABEL_LONGITUDE = "经度";

    /**
     * MIN_SIGNAL_COUNT (20) is below MAX_SCAN_COUNT (30), and the two delays are 1500 ms and 1000
     * ms.
     */
    public static final int MAX_SCAN_COUNT = 30;
    public static final int MIN_SIGNAL_COUNT = 20;
    public static final int SCAN_DELAY_MS = 1500;
    public static final int RETRY_DELAY_MS = 1000;
}
