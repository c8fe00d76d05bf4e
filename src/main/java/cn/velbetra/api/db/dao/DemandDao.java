/*
 * Inserts Demand rows only when no row already has the same demandCode, and reads them back in
 * pages by saveTime, newest first.
 */
package cn.velbetra.api.db.dao;

import android.database.sqlite.SQLiteDatabase;

import cn.velbetra.api.db.DbManager;
import cn.velbetra.api.db.table.Demand;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;

import java.util.List;

public class DemandDao {

    public static DemandDao getInstance() {
        return new DemandDao();
    }

    /**
     * Returns 0 when a row with this demandCode exists, otherwise the insert id. Existing rows are
     * never changed.
     */
    public long saveIfAbsent(Demand demand) {
        long id = 0;
        LiteOrm db = DbManager.getDb();
        List<Demand> list = db.query(new QueryBuilder<>(Demand.class).whereEquals("demandCode", demand.getDemandCode()));
        if (list.size() == 0) {
            id = db.insert(demand);
        }
        return id;
    }

    /**
     * All inserts share one transaction. A throw skips setTransactionSuccessful, so none of them
     * are kept.
     */
    public void saveAll(List<Demand> demands) {
        SQLiteDatabase database = DbManager.getDb().getWritableDatabase();
        database.beginTransaction();
        try {
            for (int i = 0; i < demands.size(); i++) {
                saveIfAbsent(demands.get(i));
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * A time of 0 loads the newest limit rows. Any other time loads rows saved strictly before it,
     * so callers pass the saveTime of the last row they hold.
     */
    public List<Demand> loadDemands(long time, int limit) {
        if (time == 0) {
            return DbManager.getDb().query(new QueryBuilder<>(Demand.class).appendOrderDescBy("saveTime").limit(0, limit));
        }
        return DbManager.getDb().query(new QueryBuilder<>(Demand.class).whereLessThan("saveTime", time).appendOrderDescBy("saveTime").limit(0, limit));
    }

}
