/*
 * Parses typhoon messages made of records separated by |, where each record holds comma-separated
 * fields in fixed positions. parseRecords splits the message, keeps and logs every record that
 * parseRecord can build, and returns them in input order. parseRecord turns positions 0 and 1 into
 * numbers for a GeoPoint and stores the other positions as raw strings.
 */
package cn.velbetra.api.notification;

import cn.velbetra.api.util.Logger;
import cn.velbetra.api.location.GeoPoint;
import cn.velbetra.api.model.TyphoonInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: TyphoonParser
 * @Description: 台风解析器
 */
public class TyphoonParser {

    public List<TyphoonInfo> parseRecords(String msg) {
        List<TyphoonInfo> tyhoonInfos = new ArrayList<>();
        // split takes a regex, so the bar is escaped; an input with no bar yields a single record.
        String[] items = msg.split("\\|");
        for (String item : items) {
            TyphoonInfo ty = parseRecord(item);
            if (ty != null) {
                tyhoonInfos.add(ty);
                Logger.debug("台风解析：" + ty.toString());
            }
        }
        return tyhoonInfos;
    }

    private TyphoonInfo parseRecord(String msg) {
        String[] items = msg.split(",");
        // Records with fewer than 13 fields are dropped, and fields past index 12 are ignored by
        // the switch.
        if (items.length < 13)
            return null;
        TyphoonInfo ty = new TyphoonInfo();
        double lat = 0;
        double lon = 0;
        for (int i = 0; i < items.length; i++) {
            String item = items[i];
            switch (i) {
                case 0:
                    try {
                        // An unparseable value leaves lat at 0, so a malformed number still yields
                        // a record at 0 on that axis instead of being dropped.
                        lat = Double.parseDouble(item);
                    } catch (NumberFormatException e) {
                    }
                    break;
                case 1:
                    try {
                        lon = Double.parseDouble(item);
                    } catch (NumberFormatException e) {
                    }
                    break;
                case 2:
                    ty.moveDirection = item;
                    break;
                case 3:
                    ty.winSpeed = item;
                    break;
                case 4:
                    ty.name = item;
                    break;
                case 5:
                    ty.power = item;
                    break;
                case 6:
                    ty.pressure = item;
                    break;
                case 7:
                    // Text such as null is kept as the literal string, not converted to a Java
                    // null.
                    ty.radius10 = item;
                    break;
                case 8:
                    ty.radius7 = item;
                    break;
                case 9:
                    ty.speed = item;
                    break;
                case 10:
                    ty.level = item;
                    break;
                case 11:
                    ty.tfId = item;
                    break;
                case 12:
                    ty.timeFormat = item;
                    break;
            }
        }
        // Index 0 becomes the latitude and index 1 the longitude, so the sample gives latitude
        // 119.10 and longitude 23.70.
        ty.location = new GeoPoint(lat, lon);
        return ty;
    }

    /**
     * Runs the parser on one 13-field sample and prints each resulting summary.
     */
    public static void printSample(String[] args) {
        String msg = "119.10,23.70,北,18,古超,6,1002,null,null,13,热带低压,201717,9月7日14时";
        TyphoonParser p = new TyphoonParser();
        List<TyphoonInfo> res = p.parseRecords(msg);
        for (TyphoonInfo t : res) {
            System.out.println(t.getSummary());
        }
    }
}
