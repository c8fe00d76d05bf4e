/*
 * Keeps SouthWeather records, one per pair of place and time, and answers queries for each place.
 * savePlaceRecord performs an upsert: it looks for a stored row with the same place and time and
 * copies only content and content5 onto it, or inserts the new object when no row matches.
 * savePlaceRecords runs that upsert for a whole list inside one SQLite transaction. The getters
 * return rows for a place newest first by time.
 */
package cn.velbetra.api.db.dao;

import android.database.sqlite.SQLiteDatabase;

import cn.velbetra.api.db.DbManager;
import cn.velbetra.api.db.table.SouthWeather;
import com.litesuits.orm.db.assit.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class PlaceRecordDao {
    private PlaceRecordDao() {
    }

    public static PlaceRecordDao getInstance() {
        return new PlaceRecordDao();
    }

    public void savePlaceRecord(SouthWeather record) {
        List<SouthWeather> records = DbManager.getDb()
                .query(new QueryBuilder(SouthWeather.class)
                        .whereEquals("place", record.getPlace())
                        .whereAppendAnd()
                        .whereEquals("time", record.getTime()));
        // Only the two content fields are overwritten, so every other field keeps the stored row's
        // value. When several rows match, only the first is updated.
        if (records.size() > 0) {
            SouthWeather r = records.get(0);
            r.setContent5(record.getContent5());
            r.setContent(record.getContent());
            DbManager.getDb().save(r);
        } else {
            DbManager.getDb().save(record);
        }
    }

    public void savePlaceRecords(List<SouthWeather> records) {
        SQLiteDatabase db = DbManager.getDb().getWritableDatabase();
        // If any save throws, setTransactionSuccessful is skipped, so endTransaction in the
        // finally block rolls back instead of committing.
        db.beginTransaction();
        try {
            for (SouthWeather record : records) {
                savePlaceRecord(record);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public SouthWeather getPlaceRecord(String place, long time) {
        List<SouthWeather> records = DbManager.getDb()
                .query(new QueryBuilder(SouthWeather.class)
                        .whereEquals("place", place)
                        .whereAppendAnd()
                        .whereEquals("time", time));
        return records.size() > 0 ? records.get(0) : null;
    }

    public List<SouthWeather> getPlaceRecords(String place) {
        List<SouthWeather> records = DbManager.getDb()
                .query(new QueryBuilder(SouthWeather.class)
                        .whereEquals("place", place)
                        .appendOrderDescBy("time"));
        return records;
    }

    /**
     * limit(0, limit) means offset 0 and a row count, so a limit of 5 returns the five latest rows
     * by time for the place.
     */
    public List<SouthWeather> getRecentPlaceRecords(String place, int limit) {
        List<SouthWeather> records = DbManager.getDb()
                .query(new QueryBuilder(SouthWeather.class)
                        .whereEquals("place", place)
                        .appendOrderDescBy("time")
                        .limit(0, limit));
        return records;
    }

    /**
     * The same ordering cut to a single row; returns null when the place has no records.
     */
    public SouthWeather getLatestPlaceRecord(String place) {
        List<SouthWeather> records = DbManager.getDb()
                .query(new QueryBuilder(SouthWeather.class)
                        .whereEquals("place", place)
                        .appendOrderDescBy("time")
                        .limit(0, 1));
        return records.size() > 0 ? records.get(0) : null;
    }

    /**
     * Selecting only the place column, grouped by place, yields one row per distinct place, so
     * each name appears once. Only getPlace is read from these partial rows.
     */
    public List<String> getPlaceNames() {
        List<SouthWeather> records = DbManager.getDb()
                .query(new QueryBuilder(SouthWeather.class)
                        .columns(new String[]{"place"})
                        .groupBy("place")
                        .appendOrderDescBy("time"));
        List<String> names = new ArrayList<>();
        for (SouthWeather record : records) {
            names.add(record.getPlace());
        }
        return names;
    }

    /**
     * Counts every SouthWeather row across all places.
     */
    public long countPlaceRecords() {
        return DbManager.getDb().queryCount(SouthWeather.class);
    }
}
