/*
 * Serializable position that stores latitude and longitude as plain doubles plus a millisecond
 * time stamp, and builds a new map LatLng from them on each request.
 */
package cn.velbetra.anshang.chat.location;

import com.amap.api.maps2d.model.LatLng;

import java.io.Serializable;

/**
 * 一个位置：纬度、经度和时间
 */
public class LocationInfo implements Serializable {

    private double latitude;
    private double longitude;
    private long time;

    public LocationInfo(double latitude, double longitude) {
        // When no time is given, the moment of construction is stored.
        this(latitude, longitude, System.currentTimeMillis());
    }

    public LocationInfo(double latitude, double longitude, long time) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.time = time;
    }

    public LatLng getLatLng() {
        return new LatLng(latitude, longitude);
    }

    public long getTime() {
        return time;
    }
}
