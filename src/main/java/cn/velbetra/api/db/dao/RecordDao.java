/*
 * Keeps WeatherNews rows unique by time, refreshing title and content2 when a time repeats, and
 * reads them by exact time or newest time. The private constructor means instances come only from
 * getInstance, which builds a new one on each call. saveAll runs saveOrUpdate inside one
 * transaction.
 */
package cn.velbetra.api.db.dao;

import android.database.sqlite.SQLiteDatabase;

import cn.velbetra.api.db.DbManager;
import cn.velbetra.api.db.table.WeatherNews;

import com.litesuits.orm.db.assit.QueryBuilder;

import java.util.List;

public class RecordDao {

    private RecordDao() {
    }

    public static RecordDao getInstance() {
        return new RecordDao();
    }

    /**
     * Both branches call LiteOrm save. The update branch passes the stored row, which keeps its
     * id, with only content2 and title replaced. The insert branch passes the new object.
     */
    public void saveOrUpdate(WeatherNews news) {
        List<WeatherNews> list = DbManager.getDb().query(new QueryBuilder(WeatherNews.class).whereEquals("time", news.getTime()));
        if (list.size() > 0) {
            WeatherNews old = list.get(0);
            old.setContent2(news.getContent2());
            old.setTitle(news.getTitle());
            DbManager.getDb().save(old);
        } else {
            DbManager.getDb().save(news);
        }
    }

    public void saveAll(List<WeatherNews> newses) {
        SQLiteDatabase database = DbManager.getDb().getWritableDatabase();
        database.beginTransaction();
        try {
            for (WeatherNews news : newses) {
                saveOrUpdate(news);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns null when no row has exactly this time.
     */
    public WeatherNews findByTime(long time) {
        List<WeatherNews> list = DbManager.getDb().query(new QueryBuilder(WeatherNews.class).whereEquals("time", time));
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Ordering by time descending with limit 1 yields the newest row, or null on an empty table.
     */
    public WeatherNews findLatest() {
        List<WeatherNews> list = DbManager.getDb().query(new QueryBuilder(WeatherNews.class).appendOrderDescBy("time").limit(0, 1));
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    public long count() {
        return DbManager.getDb().queryCount(WeatherNews.class);
    }

}
