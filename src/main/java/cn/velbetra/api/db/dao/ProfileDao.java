/*
 * Stores News rows by looking up the userId column with the object's content value, and reads them
 * in pages, newest id first. An existing match gets its title, content3 and time refreshed;
 * otherwise the row is inserted and its id is set on the object. saveAll runs saveOrUpdate for
 * each item inside one transaction, so a throw rolls back the batch.
 */
package cn.velbetra.api.db.dao;

import android.database.sqlite.SQLiteDatabase;

import cn.velbetra.api.db.DbManager;
import cn.velbetra.api.db.table.News;

import com.litesuits.orm.db.assit.QueryBuilder;

import java.util.List;

public class ProfileDao {

    public static ProfileDao getInstance() {
        return new ProfileDao();
    }

    /**
     * The lookup compares the userId column with getContent(). On a match, only title, content3
     * and time are copied into the stored row.
     */
    public void saveOrUpdate(News news) {
        List<News> list = DbManager.getDb().query(new QueryBuilder<>(News.class).whereEquals("userId", news.getContent()));
        if (list.size() > 0) {
            News old = list.get(0);
            old.setTitle(news.getTitle());
            old.setContent3(news.getContent3());
            old.setTime(news.getTime());
            DbManager.getDb().update(old);
        } else {
            long id = DbManager.getDb().insert(news);
            news.setId(id);
        }
    }

    /**
     * Works like saveOrUpdate but stamps the given time instead of the object's own. On a match
     * the stored row gets that time; on insert it is set on the object first.
     */
    private void saveWithId(News news, long time) {
        List<News> list = DbManager.getDb().query(new QueryBuilder<>(News.class).whereEquals("userId", news.getContent()));
        if (list.size() > 0) {
            News old = list.get(0);
            old.setTitle(news.getTitle());
            old.setContent3(news.getContent3());
            old.setTime(time);
            DbManager.getDb().update(old);
        } else {
            news.setTime(time);
            long id = DbManager.getDb().insert(news);
            news.setId(id);
        }
    }

    public void saveAll(List<News> newses) {
        SQLiteDatabase database = DbManager.getDb().getWritableDatabase();
        database.beginTransaction();
        try {
            for (int i = 0; i < newses.size(); i++) {
                saveOrUpdate(newses.get(i));
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * With remoteId 40 and pageSize 10, returns up to 10 rows with ids below 40, highest first. A
     * remoteId of zero or less returns the newest page. The limit is capped at the row count.
     */
    public List<News> loadPage(int pageSize, long remoteId) {
        long allCount = DbManager.getDb().queryCount(News.class);
        List<News> result;
        if (remoteId <= 0) {
            result = DbManager.getDb().query(new QueryBuilder<>(News.class).appendOrderDescBy("id").limit(0, allCount > pageSize ? pageSize : (int) allCount));
        } else {
            result = DbManager.getDb().query(new QueryBuilder<>(News.class).whereLessThan("id", remoteId).appendOrderDescBy("id").limit(0, allCount > pageSize ? pageSize : (int) allCount));
        }
        return result;
    }

    public long count() {
        return DbManager.getDb().queryCount(News.class);
    }

}
