/*
 * Keeps one Price row per dayCount, replacing its price string when that dayCount already exists.
 * Rows are found by exact dayCount or by the highest dayCount. saveAll runs its save calls inside
 * one transaction, so a throw rolls back the batch.
 */
package cn.velbetra.api.db.dao;

import android.database.sqlite.SQLiteDatabase;

import cn.velbetra.api.db.DbManager;
import cn.velbetra.api.db.table.Price;

import com.litesuits.orm.db.assit.QueryBuilder;

import java.util.List;

public class DayCountDao {

    public static DayCountDao getInstance() {
        return new DayCountDao();
    }

    /**
     * On a match, only priceString is copied over and the stored row's id is returned. Otherwise
     * the id from LiteOrm save is returned.
     */
    public long save(Price price) {
        List<Price> list = DbManager.getDb().query(new QueryBuilder<>(Price.class).whereEquals("dayCount", price.getDayCount()));
        long id;
        if (list.size() > 0) {
            Price old = list.get(0);
            id = old.getId();
            old.setPriceString(price.getPriceString());
            DbManager.getDb().update(old);
        } else {
            id = DbManager.getDb().save(price);
        }
        return id;
    }

    public void saveAll(List<Price> prices) {
        SQLiteDatabase database = DbManager.getDb().getWritableDatabase();
        database.beginTransaction();
        try {
            for (Price price : prices) {
                save(price);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns null when no row has this dayCount.
     */
    public Price findByDayCount(int dayCount) {
        List<Price> list = DbManager.getDb().query(new QueryBuilder<>(Price.class).whereEquals("dayCount", dayCount));
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Sorting by dayCount descending puts the largest dayCount first, and that row is returned.
     * All rows are loaded because there is no limit. Returns null on an empty table.
     */
    public Price findFirst() {
        List<Price> list = DbManager.getDb().query(new QueryBuilder<>(Price.class).appendOrderDescBy("dayCount"));
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

}
