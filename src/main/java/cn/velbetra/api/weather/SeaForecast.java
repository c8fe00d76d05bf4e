/*
 * Holds one day's sea forecast as a timestamp plus display strings for wave height and wind
 * direction. toString puts the date through DateUtils before the wind and wave text.
 */
package cn.velbetra.api.weather;

import app.util.DateUtils;

public class SeaForecast {

    public long timeMillis;
    public String waveHeight;
    public String windDirection;

    public SeaForecast(long timeMillis, String waveHeight, String windDirection) {
        this.timeMillis = timeMillis;
        this.waveHeight = waveHeight;
        this.windDirection = windDirection;
    }

    /**
     * Leaves the fields null or 0 so that parseStoredForecast can fill them one at a time.
     */
    public SeaForecast(){

    }

    @Override
    public String toString() {
        return DateUtils.formatChineseDate(timeMillis) + "风向：" + windDirection + " 浪高：" + waveHeight;
    }
}
