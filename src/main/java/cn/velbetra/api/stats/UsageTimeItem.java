/*
 * One entry of the time report: a day key in epoch millis and the whole minutes counted for that
 * day.
 */
package cn.velbetra.api.stats;

import com.google.gson.annotations.SerializedName;

public class UsageTimeItem {

    @SerializedName("day")
    public long day;

    @SerializedName("minutes")
    public long minutes;
}
