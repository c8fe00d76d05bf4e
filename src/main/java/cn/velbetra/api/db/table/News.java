/*
 * Maps a message row of the LiteOrm table "News". It implements Record, whose
 * getContent/setContent pair here carries the userId column, while the text body goes through
 * getContent3/setContent3. describe and toString produce log strings.
 */
package cn.velbetra.api.db.table;

import cn.velbetra.api.parse.Record;
import com.litesuits.orm.db.annotation.NotNull;
import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Table;

/**
 * 消息
 */
@Table("News")
public class News extends BaseEntity implements Record{

    public static final String COL_USER_ID = "userId";

    public static final String COL_TITLE = "title";

    public static final String COL_CONTENT = "content";

    public static final String COL_TIME = "time";

    @Column(COL_USER_ID)
    @NotNull
    private String userId;
    
    @Column(COL_TITLE)
    private String title;
    
    @Column(COL_CONTENT)
    private String content;

    @Column(COL_TIME)
    private long time;

    /**
     * Fields are joined with no separators, e.g. id 2 and title "t" give "id:2title:t…". The
     * content part is read through getContent3.
     */
    public static String describe(News news) {
        return "id:" + news.getId()  + "title:" + news.getTitle() + "content:" + news.getContent3() + "time:" + news.getTime();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Accessor for the content column, named apart from getContent because getContent is taken by
     * the overridden method that returns userId.
     */
    public String getContent3() {
        return content;
    }

    public void setContent3(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * The overridden content accessor returns the userId column, not the message body.
     */
    @Override
    public String getContent() {
        return userId;
    }

    @Override
    public void setContent(String content) {
        this.userId = content;
    }

    @Override
    public String toString() {
        // Prints userId under the label "newsId".
        return "News{" +
                "newsId='" + userId + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", time=" + time +
                '}';
    }
}
