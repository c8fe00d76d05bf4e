/*
 * Stores NewsPrice rows keyed by title and reads them back in pages, newest id first. saveAll
 * wraps each saveOrUpdate call in one SQLite transaction. If any call throws,
 * setTransactionSuccessful is skipped and endTransaction rolls back the whole batch.
 */
package cn.velbetra.api.db.dao;

import android.database.sqlite.SQLiteDatabase;

import cn.velbetra.api.db.DbManager;
import cn.velbetra.api.db.table.NewsPrice;

import com.litesuits.orm.db.assit.QueryBuilder;

import java.util.List;

public class BannerDao {

    public static BannerDao getInstance() {
        return new BannerDao();
    }

    /**
     * Matches on title only. If several rows share a title, only the first one returned is
     * updated. On insert, the new row id is written back into the passed object.
     */
    public void saveOrUpdate(NewsPrice newsBanner) {
        List<NewsPrice> list = DbManager.getDb().query(new QueryBuilder<>(NewsPrice.class).whereEquals("title", newsBanner.getTitle()));
        if (list.size() > 0) {
            NewsPrice old = list.get(0);
            old.setTitle(newsBanner.getTitle());
            old.setContent(newsBanner.getContent());
            old.setContent4(newsBanner.getContent4());
            old.setTime(newsBanner.getTime());
            DbManager.getDb().update(old);
        } else {
            long id = DbManager.getDb().insert(newsBanner);
            newsBanner.setId(id);
        }
    }

    public void saveAll(List<NewsPrice> newsBanners) {
        SQLiteDatabase database = DbManager.getDb().getWritableDatabase();
        database.beginTransaction();
        try {
            for (NewsPrice newsBanner : newsBanners) {
                saveOrUpdate(newsBanner);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * A remoteId of zero or less loads the newest page. Any other value loads rows with id below
     * remoteId, which is the page after the last id the caller holds. The limit is pageSize capped
     * at the table count: pageSize 20 with 7 rows gives limit 7.
     */
    public List<NewsPrice> loadPage(int pageSize, long remoteId) {
        long allCount = DbManager.getDb().queryCount(NewsPrice.class);
        List<NewsPrice> result;
        if (remoteId <= 0) {
            result = DbManager.getDb().query(new QueryBuilder<>(NewsPrice.class).appendOrderDescBy("id").limit(0, allCount > pageSize ? pageSize : (int) allCount));
        } else {
            result = DbManager.getDb().query(new QueryBuilder<>(NewsPrice.class).whereLessThan("id", remoteId).appendOrderDescBy("id").limit(0, allCount > pageSize ? pageSize : (int) allCount));
        }
        return result;
    }

    public long count() {
        return DbManager.getDb().queryCount(NewsPrice.class);
    }

}
