/*
 * Mutable holder for a latitude, a longitude and a long time value; every field can change after
 * construction through its setter.
 */
package cn.velbetra.api.location;

/**
 * @ClassName: GeoPoint
 * @Description: 地球坐标数据
 */
public class GeoPoint {
    private double latitude;
    private double longitude;
    private long time;

    public GeoPoint() {
    }

    /**
     * The two-argument form leaves time at 0. CoordinateUtils.toGeoPoint uses the three-argument
     * form with the message time.
     */
    public GeoPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public GeoPoint(double latitude, double longitude, long time) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.time = time;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        // Display text only: its colon labels and space separator do not match the comma format
        // the CoordinateUtils validators accept. Use formatCoordinates for text that must parse
        // back.
        return "纬度：" + latitude + " 经度:" + longitude;
    }

    public String formatCoordinates() {
        return CoordinateUtils.toCoordinateString(latitude, longitude);
    }
}
