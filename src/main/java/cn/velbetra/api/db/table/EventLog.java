/*
 * Keeps one row per month in the LiteOrm table "EventLog", with an int column for each of price,
 * weather, weatherDetail, news, newsDetail, joke, supply and demand. Each field carries the same
 * constant in Gson's @SerializedName and in @Column, so the JSON key and the database column
 * always match. month is the primary key and is set by the caller.
 */
package cn.velbetra.api.db.table;

import com.google.gson.annotations.SerializedName;
import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

@Table("EventLog")
public class EventLog {

    public static final String COL_PRICE = "price";

    public static final String COL_WEATHER = "weather";

    public static final String COL_WEATHER_DETAIL = "weatherDetail";

    public static final String COL_NEWS = "news";

    public static final String COL_NEWS_DETAIL = "newsDetail";

    public static final String COL_JOKE = "joke";

    public static final String COL_SUPPLY = "supply";

    public static final String COL_DEMAND = "demand";

    public static final String COL_MONTH = "month";

    @SerializedName(COL_PRICE)
    @Column(COL_PRICE)
    public int price;

    @SerializedName(COL_WEATHER)
    @Column(COL_WEATHER)
    public int weather;

    @SerializedName(COL_WEATHER_DETAIL)
    @Column(COL_WEATHER_DETAIL)
    public int weatherDetail;
    @SerializedName(COL_NEWS)
    @Column(COL_NEWS)
    public int news;

    @SerializedName(COL_NEWS_DETAIL)
    @Column(COL_NEWS_DETAIL)
    public int newsDetail;

    @SerializedName(COL_JOKE)
    @Column(COL_JOKE)
    public int joke;

    @SerializedName(COL_SUPPLY)
    @Column(COL_SUPPLY)
    public int supply;

    @SerializedName(COL_DEMAND)
    @Column(COL_DEMAND)
    public int demand;

    /**
     * The primary key is assigned by the caller (BY_MYSELF), not generated. Saving two objects
     * with the same month targets the same row.
     */
    @SerializedName(COL_MONTH)
    @Column(COL_MONTH)
    @PrimaryKey(AssignType.BY_MYSELF)
    public long month;

    /**
     * The no-arg constructor gives reflection-based builders such as LiteOrm an instance to fill.
     * All counters start at 0 and month at 0.
     */
    public EventLog() {
    }

    /**
     * Sets only the key; every counter stays 0 until it is assigned.
     */
    public EventLog(long month) {
        this.month = month;
    }
}
