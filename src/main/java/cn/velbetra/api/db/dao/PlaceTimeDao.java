/*
 * Stores WeatherRecord rows keyed by the pair of placeId and time and reads them back for each
 * place. savePlaceTime updates the content of a matching row or inserts the new record, and
 * savePlaceTimes applies it to a list inside one SQLite transaction. Queries sort by time in
 * descending order, so the first element is the latest.
 */
package cn.velbetra.api.db.dao;

import android.database.sqlite.SQLiteDatabase;

import cn.velbetra.api.db.DbManager;
import cn.velbetra.api.db.table.WeatherRecord;
import com.litesuits.orm.db.assit.QueryBuilder;

import java.util.List;

public class PlaceTimeDao {
    private PlaceTimeDao() {
    }

    public static PlaceTimeDao getInstance() {
        return new PlaceTimeDao();
    }

    public void savePlaceTime(WeatherRecord placeTime) {
        List<WeatherRecord> placeTimes = DbManager.getDb()
                .query(new QueryBuilder(WeatherRecord.class)
                        .whereEquals("placeId", placeTime.getPlaceId())
                        .whereAppendAnd()
                        .whereEquals("time", placeTime.getTime()));
        // A matched row keeps all its fields except content. With duplicate matches, only the
        // first is changed.
        if (placeTimes.size() > 0) {
            WeatherRecord record = placeTimes.get(0);
            record.setContent(placeTime.getContent());
            DbManager.getDb().save(record);
        } else {
            DbManager.getDb().save(placeTime);
        }
    }

    public void savePlaceTimes(List<WeatherRecord> records) {
        SQLiteDatabase db = DbManager.getDb().getWritableDatabase();
        // Any exception from a save skips setTransactionSuccessful, so endTransaction rolls back
        // rather than commits.
        db.beginTransaction();
        try {
            for (WeatherRecord record : records) {
                savePlaceTime(record);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns the first row matching both placeId and time, or null.
     */
    public WeatherRecord getPlaceTimeByPlaceAndTime(int placeId, int time) {
        List<WeatherRecord> placeTimes = DbManager.getDb()
                .query(new QueryBuilder(WeatherRecord.class)
                        .whereEquals("placeId", placeId)
                        .whereAppendAnd()
                        .whereEquals("time", time));
        return placeTimes.size() > 0 ? placeTimes.get(0) : null;
    }

    public List<WeatherRecord> getPlaceTimesByPlace(int placeId) {
        List<WeatherRecord> placeTimes = DbManager.getDb()
                .query(new QueryBuilder(WeatherRecord.class)
                        .whereEquals("placeId", placeId)
                        .appendOrderDescBy("time"));
        return placeTimes;
    }

    /**
     * Offset 0 with at most limit rows, so a limit of 3 returns the three latest records for
     * placeId.
     */
    public List<WeatherRecord> getRecentPlaceTimes(int placeId, int limit) {
        List<WeatherRecord> placeTimes = DbManager.getDb()
                .query(new QueryBuilder(WeatherRecord.class)
                        .whereEquals("placeId", placeId)
                        .appendOrderDescBy("time")
                        .limit(0, limit));
        return placeTimes;
    }

    /**
     * Returns null when the place has no records.
     */
    public WeatherRecord getLatestPlaceTime(int placeId) {
        List<WeatherRecord> placeTimes = DbManager.getDb()
                .query(new QueryBuilder(WeatherRecord.class)
                        .whereEquals("placeId", placeId)
                        .appendOrderDescBy("time")
                        .limit(0, 1));
        return placeTimes.size() > 0 ? placeTimes.get(0) : null;
    }

    /**
     * Counts every WeatherRecord row across all places.
     */
    public long countPlaceTimes() {
        return DbManager.getDb().queryCount(WeatherRecord.class);
    }
}
