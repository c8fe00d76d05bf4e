/*
 * Accumulates a running time total per day in TimeKeep rows, using the day value as the row id.
 * addToCounter loads or creates the day's row, adds to it and saves it back, while the other
 * methods read or remove every row.
 */
package cn.velbetra.api.db.dao;

import cn.velbetra.api.db.DbManager;
import cn.velbetra.api.db.table.TimeKeep;

import java.util.List;

public class CounterDao {
    public static CounterDao getInstance() {
        return new CounterDao();
    }

    public void addToCounter(long day, long time) {
        TimeKeep counter = getOrCreate(day);
        counter.time += time;
        saveCounter(counter);
    }

    public List<TimeKeep> getAllCounters() {
        return DbManager.getDb().query(TimeKeep.class);
    }

    public void clearCounters() {
        DbManager.getDb().deleteAll(TimeKeep.class);
    }

    /**
     * A day with no stored row yields a new, unsaved object holding only the day, which the caller
     * then saves.
     */
    private TimeKeep getOrCreate(long day) {
        TimeKeep counter = DbManager.getDb()
                .queryById(day, TimeKeep.class);

        if (counter == null) {
            counter = new TimeKeep();
            counter.day = day;
        }

        return counter;
    }

    private long saveCounter(TimeKeep counter) {
        return DbManager.getDb().save(counter);
    }
}
