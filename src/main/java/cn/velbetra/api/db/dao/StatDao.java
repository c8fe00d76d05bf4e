/*
 * Keeps daily usage counters in EventLog rows whose primary id is the todayTime value the caller
 * passes. Every increment method follows the same steps: load that day's row by id, create it if
 * missing, raise one counter field by one, and save the whole row back. Callers must pass the same
 * todayTime for every call in one day, or the counts split across rows.
 */
package cn.velbetra.api.db.dao;

import cn.velbetra.api.db.DbManager;
import cn.velbetra.api.db.table.EventLog;

import java.util.List;

public class StatDao {

    public static StatDao getInstance() {
        return new StatDao();
    }

    /**
     * Two calls with the same todayTime raise price by two in a single row. A different todayTime
     * starts a separate row.
     */
    public void incrementPrice(long todayTime) {
        EventLog stat = findStat(todayTime);
        if (stat == null) {
            stat = createStat(todayTime);
        }
        stat.price++;
        save(stat);
    }

    public void incrementWeather(long todayTime) {
        EventLog stat = findStat(todayTime);
        if (stat == null) {
            stat = createStat(todayTime);
        }
        stat.weather++;
        save(stat);
    }

    public void incrementWeatherDetail(long todayTime) {
        EventLog stat = findStat(todayTime);
        if (stat == null) {
            stat = createStat(todayTime);
        }
        stat.weatherDetail++;
        save(stat);
    }

    public void incrementNews(long todayTime) {
        EventLog stat = findStat(todayTime);
        if (stat == null) {
            stat = createStat(todayTime);
        }
        stat.news++;
        save(stat);
    }

    public void incrementNewsDetail(long todayTime) {
        EventLog stat = findStat(todayTime);
        if (stat == null) {
            stat = createStat(todayTime);
        }
        stat.newsDetail++;
        save(stat);
    }

    public void incrementJoke(long todayTime) {
        EventLog stat = findStat(todayTime);
        if (stat == null) {
            stat = createStat(todayTime);
        }
        stat.joke++;
        save(stat);
    }

    public void incrementSupply(long todayTime) {
        EventLog stat = findStat(todayTime);
        if (stat == null) {
            stat = createStat(todayTime);
        }
        stat.supply++;
        save(stat);
    }

    public void incrementDemand(long todayTime) {
        EventLog stat = findStat(todayTime);
        if (stat == null) {
            stat = createStat(todayTime);
        }
        stat.demand++;
        save(stat);
    }

    /**
     * Deletes every EventLog row, resetting all days' counters at once.
     */
    public void clear() {
        DbManager.getDb().deleteAll(EventLog.class);
    }

    /**
     * Finds the row whose id equals todayTime. Returns null when that day has no row yet, which
     * tells the callers to create one.
     */
    private EventLog findStat(long todayTime) {
        return DbManager.getDb().queryById(todayTime, EventLog.class);
    }

    /**
     * Returns every day's row, with no ordering applied.
     */
    public List<EventLog> getAll() {
        return DbManager.getDb().query(EventLog.class);
    }

    /**
     * LiteOrm save inserts the row for a new day and overwrites the existing row for a known day.
     */
    private void save(EventLog stat) {
        DbManager.getDb().save(stat);
    }

    /**
     * Builds the row for a day not yet stored, passing todayTime to the EventLog constructor as
     * its id.
     */
    private static EventLog createStat(long todayTime) {
        return new EventLog(todayTime);
    }

}
