/*
 * Maps a weather-report row of the LiteOrm table "SouthWeather". The overridden
 * getContent/setContent pair carries the required newsId, while the report text uses
 * getContent5/setContent5, next to place and time.
 */
package cn.velbetra.api.db.table;

import cn.velbetra.api.parse.Record;
import com.litesuits.orm.db.annotation.NotNull;
import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Table;

/**
 * @Description 南方风采
 */

@Table("SouthWeather")
public class SouthWeather extends BaseEntity implements Record {

    public static final String COL_NEWS_ID = "newsId";

    public static final String COL_PLACE = "place";

    public static final String COL_TIME = "time";

    public static final String COL_CONTENT = "content";

    @Column(COL_PLACE)
    private String place;

    @Column(COL_CONTENT)
    private String content;

    @Column(COL_TIME)
    private long time;

    @NotNull
    @Column(COL_NEWS_ID)
    private String newsId;

    /**
     * Accessor for the content column; getContent is taken by the override that returns newsId.
     */
    public String getContent5() {
        return content;
    }

    public void setContent5(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Overridden accessor that reads the newsId column.
     */
    @Override
    public String getContent() {
        return newsId;
    }

    @Override
    public void setContent(String content) {
        this.newsId = content;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }
}
