/*
 * Maps a weather-news row of the LiteOrm table "BohaiWeather", a table name that differs from the
 * class name. The overridden getContent/setContent pair carries the required newsId, and the
 * report text uses getContent2/setContent2, alongside title and time.
 */
package cn.velbetra.api.db.table;

import cn.velbetra.api.parse.Record;
import com.litesuits.orm.db.annotation.NotNull;
import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Table;

/**
 * @Description 渤海天气
 */

@Table("BohaiWeather")
public class WeatherNews extends BaseEntity implements Record {

    public static final String COL_NEWS_ID = "newsId";

    public static final String COL_TIME = "time";

    public static final String COL_CONTENT = "content";

    public static final String COL_TITLE = "title";

    @NotNull
    @Column(COL_NEWS_ID)
    private String newsId;

    @Column(COL_TIME)
    private long time;

    @Column(COL_CONTENT)
    private String content;

    @Column(COL_TITLE)
    private String title;

    public String getContent2() {
        return content;
    }

    public void setContent2(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Overridden accessor that returns the newsId column, not the report body.
     */
    @Override
    public String getContent() {
        return newsId;
    }

    @Override
    public void setContent(String content) {
        this.newsId = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
