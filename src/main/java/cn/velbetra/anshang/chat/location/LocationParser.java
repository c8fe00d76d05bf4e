/*
 * Turns location data from three sources into LocationInfo: chat text messages, plain "lat,lon"
 * strings and AMapLocation fixes. A location message is a text message of exactly two
 * comma-separated parts, each starting with a fixed two-character label followed by a number.
 * isLocationMessage tests this, and toLocationInfo repeats the same test before building the value
 * with the message time.
 */
package cn.velbetra.anshang.chat.location;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

public class LocationParser {
    public static boolean isLocationMessage(EMMessage message) {
        if(message.getType()== EMMessage.Type.TXT){
            TextMessageBody body= (TextMessageBody) message.getBody();
            String prefix=body.getMessage();
            // split drops trailing empty parts, so a body ending in a comma has one part and is
            // rejected.
            String[]parts=prefix.split(",");

            if(parts.length==2&&parts[0].startsWith("纬度")&&parts[1].startsWith("经度")){
                //try parse double
                try {
                    // substring(2) drops the two-character label; any part that does not parse
                    // makes the message not a location.
                    Double.parseDouble(parts[0].substring(2));
                    Double.parseDouble(parts[1].substring(2));
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }else{
                return false;
            }
        }

        return false;
    }

    public static LocationInfo toLocationInfo(EMMessage message) {
        // Non-text messages give null, as do text messages that fail the same checks as
        // isLocationMessage.
        if(message.getType()== EMMessage.Type.TXT){
            TextMessageBody body= (TextMessageBody) message.getBody();
            String prefix=body.getMessage();
            String[]parts=prefix.split(",");

            if(parts.length==2&&parts[0].startsWith("纬度")&&parts[1].startsWith("经度")){
                //try parse double
                double lat;
                double lon;
                try {
                    lat=Double.parseDouble(parts[0].substring(2));
                    lon=Double.parseDouble(parts[1].substring(2));
                } catch (Exception e) {
                    return null;
                }
                // Keeps the message's send time alongside the coordinates.
                return new LocationInfo(lat, lon, message.getMsgTime());
            }else{
                return null;
            }
        }

        return null;
    }

    public static LocationInfo parseLocation(String snippet) {
        // Needs exactly one comma: "31.2,121.5" gives a value, while "1,2,3" or "1," returns null.
        // A non-numeric part throws NumberFormatException instead of returning null.
        if(!TextUtils.isEmpty(snippet)&&snippet.contains(",")){
            String[] parts = snippet.split(",");

            if(parts.length==2){
                double latitude = Double.parseDouble(parts[0]);
                double longitude = Double.parseDouble(parts[1]);
                return new LocationInfo(latitude,longitude);
            }
        }

        return null;
    }

    public static LocationInfo fromAMapLocation(AMapLocation location) {
        // A null fix gives null rather than a LocationInfo.
        if(location==null)return null;

        double latitude=location.getLatitude();
        double longitude=location.getLongitude();

        return new LocationInfo(latitude, longitude);
    }
}
