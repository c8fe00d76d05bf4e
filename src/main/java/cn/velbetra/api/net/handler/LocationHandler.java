/*
 * Parses a comma-separated position sentence into a GeoPoint for onLocation. Blank text, a field 2
 * other than "A", or any parse exception goes to onFailure instead. Error code 404 also maps to
 * onFailure; other codes go to onError(int).
 */
package cn.velbetra.api.net.handler;

import cn.velbetra.api.location.GeoPoint;
import cn.velbetra.api.net.response.TextResponseListener;
import cn.velbetra.api.util.Logger;
import cn.velbetra.api.util.StringUtils;

/**
 * 位置解析回调
 */
public abstract class LocationHandler extends TextResponseListener {

    @Override
    public final void onCode(int code) {

    }

    @Override
    public final void onFinish2() {

    }

    @Override
    public void onResponseText(String text) {
        if (StringUtils.isNotBlank(text)) {
            String[] split = text.split(",");
            // Fields 3 to 6 are read without a length check, so a short sentence throws into the
            // catch and ends in onFailure.
            if (split.length > 2 && split[2].equals("A")) {
                try {
                    double latitude, longitude;
                    // 度分格式转换为十进制度
                    latitude = Double.parseDouble(split[3].substring(0, 2)) + Double.parseDouble(split[3].substring(2)) / 60;
                    // Example: "3015.5" becomes 30 + 15.5/60 = 30.2583. "N" keeps it positive; any
                    // other value makes it negative.
                    if (split[4].equals("N")) {
                        latitude = Math.abs(latitude);
                    } else {
                        latitude = -Math.abs(latitude);
                    }
                    // Longitude takes three degree digits: "12030.0" gives 120 + 30/60 = 120.5,
                    // negative unless field 6 is "E".
                    longitude = Double.parseDouble(split[5].substring(0, 3)) + Double.parseDouble(split[5].substring(3)) / 60;
                    if (split[6].equals("E")) {
                        longitude = Math.abs(longitude);
                    } else {
                        longitude = -Math.abs(longitude);
                    }
                    Logger.info(latitude + "," + longitude);
                    onLocation(new GeoPoint(latitude, longitude));
                } catch (Exception e) {
                    onFailure();
                }
            } else {
                onFailure();
            }
        } else {
            onFailure();
        }
    }

    @Override
    public void onError(int code, String message) {
        if (code == 404) {
            onFailure();
        } else {
            onError(code);
        }
    }

    public abstract void onLocation(GeoPoint location);

    public abstract void onFailure();

    protected abstract void onError(int code);

}
