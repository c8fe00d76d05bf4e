/*
 * Weather entry mapped by the LiteOrm annotations to the table Weather, with the columns placeId,
 * time and content. The public name constants double as the column names, so other code can refer
 * to the same strings. It has a no-argument constructor and one that sets all three fields.
 */
package cn.velbetra.api.db.table;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Table;

@Table("Weather")
public class WeatherRecord extends BaseEntity {

    public static final String PLACE_ID = "placeId";
    public static final String TIME = "time";
    public static final String CONTENT = "content";

    @Column(PLACE_ID)
    private int placeId;

    @Column(TIME)
    private int time;

    @Column(CONTENT)
    private String content;

    /**
     * Builds one line such as "placeId:3 time:12 content:sunny". A null content prints as "null",
     * and a null record throws NullPointerException.
     */
    public static String describe(WeatherRecord weatherRecord) {
        return "placeId:" + weatherRecord.getPlaceId() + " "
                + "time:" + weatherRecord.getTime() + " "
                + "content:" + weatherRecord.getContent();
    }

    public WeatherRecord() {
    }

    public WeatherRecord(int placeId, int time, String content) {
        this.placeId = placeId;
        this.time = time;
        this.content = content;
    }

    public int getPlaceId() {
        return placeId;
    }

    public void setPlaceId(int placeId) {
        this.placeId = placeId;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
