/*
 * Maps a row of the deprecated LiteOrm table "Price": a required newsId, a priceString and a
 * dayCount, plus a describe helper for logging.
 */
package cn.velbetra.api.db.table;

import com.litesuits.orm.db.annotation.NotNull;
import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Table;

@Table("Price")
@Deprecated
public class Price extends BaseEntity {

    public static final String COL_NEWS_ID = "newsId";

    public static final String COL_PRICE_STRING = "priceString";

    public static final String COL_DAY_COUNT = "dayCount";

    @NotNull
    @Column(COL_NEWS_ID)
    private String newsId;

    @Column(COL_PRICE_STRING)
    private String priceString;

    @Column(COL_DAY_COUNT)
    private int dayCount;

    /**
     * Joins fields without separators, e.g. id 4 with priceString "x" gives "id:4priceString:x…".
     * newsId is left out.
     */
    public static String describe(Price price) {
        return "id:" + price.getId() + "priceString:" + price.getPriceString() + "dayCount:" + price.getDayCount();
    }

    public String getPriceString() {
        return priceString;
    }

    public void setPriceString(String priceString) {
        this.priceString = priceString;
    }

    public int getDayCount() {
        return dayCount;
    }

    public void setDayCount(int dayCount) {
        this.dayCount = dayCount;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }
}
