/*
 * Formats a latitude/longitude pair as the text 纬度<lat>,经度<lon> and parses that text back, either
 * from a raw string or from an Sms body. toCoordinateString produces text that both validators
 * accept. toGeoPoint turns the same text into a GeoPoint stamped with the message time. All three
 * readers apply the same check: exactly two comma-separated parts, the expected prefixes, and a
 * number after each two-character prefix.
 */
package cn.velbetra.api.location;

import android.text.TextUtils;

import cn.velbetra.api.db.table.Sms;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * @ClassName: CoordinateUtils
 * @Description: 坐标转换工具类
 */
public class CoordinateUtils {

    /**
     * US symbols force a dot as the decimal separator in every locale. The pattern keeps 3 to 6
     * decimals, so 23.7 prints as 23.700 and 119.1234567 as 119.123457.
     */
    static DecimalFormat formatter = new DecimalFormat("#0.000###", new DecimalFormatSymbols(Locale.US));
    public static String toCoordinateString(double latitude, double longitude) {
        return "纬度" + formatter.format(latitude) + "," + "经度" + formatter.format(longitude);
    }

    public static boolean isValidLocation(Sms sms) {
        if(!TextUtils.isEmpty(sms.getContent())) {
            String[] sp = sms.getContent().split(",");
            if (sp.length != 2 || !sp[0].startsWith("纬度") || !sp[1].startsWith("经度")) {
                return false;
            }
            try {
                // substring(2) drops the two-character prefix; any parse failure, such as
                // non-numeric text after the prefix, makes the content invalid.
                Double.parseDouble(sp[0].substring(2));
                Double.parseDouble(sp[1].substring(2));
            } catch (Exception e) {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    public static boolean isValidCoordinateString(String content) {
        if(!TextUtils.isEmpty(content)) {
            String[] sp = content.split(",");
            if (sp.length != 2 || !sp[0].startsWith("纬度") || !sp[1].startsWith("经度")) {
                return false;
            }
            try {
                Double.parseDouble(sp[0].substring(2));
                Double.parseDouble(sp[1].substring(2));
            } catch (Exception e) {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    public static GeoPoint toGeoPoint(Sms sms) {
        // Stays null for empty content, a wrong shape or an unparseable number, so callers must
        // check for null.
        GeoPoint geoPoint = null;

        if(!TextUtils.isEmpty(sms.getContent())){
            String[] sp = sms.getContent().split(",");
            if(sp.length != 2 || !sp[0].startsWith("纬度") || !sp[1].startsWith("经度")){
                return geoPoint;
            }

            double latitude;
            double longitude;
            try{
                latitude = Double.parseDouble(sp[0].substring(2));
                longitude = Double.parseDouble(sp[1].substring(2));
            } catch (Exception e) {
                return geoPoint;
            }

            geoPoint = new GeoPoint(latitude, longitude, sms.getTime());
        }
        return geoPoint;
    }
}
