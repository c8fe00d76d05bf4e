/*
 * Maps a price-quotation row of the LiteOrm table "NewsPrice" and caches the PriceInfo parsed from
 * its title and content. The overridden getContent/setContent pair carries newsId, and the text
 * body uses getContent4/setContent4. getPriceRecord parses lazily, and update writes a parsed
 * PriceInfo together with its source text in one step.
 */
package cn.velbetra.api.db.table;

import cn.velbetra.api.parse.Record;
import cn.velbetra.api.quotation.QuotationParser;
import cn.velbetra.api.quotation.model.PriceInfo;
import com.litesuits.orm.db.annotation.NotNull;
import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Table;

@Table("NewsPrice")
public class NewsPrice extends BaseEntity implements Record{
 
    public static final String COL_NEWS_ID = "newsId";

    public static final String COL_TITLE = "title";

    public static final String COL_COLLECTION_TIME = "collectionTime";

    public static final String COL_CONTENT = "content";

    public static final String COL_TIME = "time";

    /**
     * COL_TITLE and COL_COLLECTION_TIME are filled from PriceInfo in update, so they mirror the
     * cached record.
     */
    @Column(COL_TITLE)
    private String title;

    @Column(COL_COLLECTION_TIME)
    private String collectionTime;

    @Column(COL_CONTENT)
    private String content;

    @Column(COL_TIME)
    private long time;

    @NotNull
    @Column(COL_NEWS_ID)
    private String newsId;

    /**
     * In-memory cache filled by getPriceRecord, update or setPriceRecord.
     */
    private PriceInfo priceRecord;

    /**
     * Parses on the first call and reuses the result afterwards. If QuotationParser returns null,
     * the next call parses again. setTitle and setContent4 do not reset the cache;
     * setPriceRecord(null) forces a re-parse.
     */
    public PriceInfo getPriceRecord() {
        if(priceRecord == null) {
            priceRecord = QuotationParser.parseQuotation(title, content);
        }
        return priceRecord;
    }

    /**
     * Sets the cache, title and collectionTime from priceInfo and the content column from the
     * argument, so all of them describe the same quotation. newsId and time are left unchanged. A
     * null priceInfo throws NullPointerException at getTitle after the cache has already been set
     * to null.
     */
    public void update(PriceInfo priceInfo, String content) {
        this.priceRecord = priceInfo;
        this.title = priceInfo.getTitle();
        this.collectionTime = priceInfo.getCollectionTime();
        this.content = content;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCollectionTime() {
        return collectionTime;
    }

    public void setCollectionTime(String collectionTime) {
        this.collectionTime = collectionTime;
    }

    /**
     * Accessor for the content column, kept apart from getContent, which returns newsId.
     */
    public String getContent4() {
        return content;
    }

    public void setContent4(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setPriceRecord(PriceInfo priceRecord) {
        this.priceRecord = priceRecord;
    }
}
