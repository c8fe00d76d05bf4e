/*
 * Stores User rows as login records and reads them back through one lazily created instance. Each
 * lookup filters and orders through the ORM and returns the first row, or null when nothing
 * matches.
 */
package cn.velbetra.api.db.dao;

import cn.velbetra.api.db.DbManager;
import cn.velbetra.api.db.table.User;
import com.litesuits.orm.db.assit.QueryBuilder;

import java.util.List;

public class LoginRecordDao {
    private static LoginRecordDao instance;

    private LoginRecordDao() {
    }

    /**
     * Double-checked creation: the outer check skips the lock once the instance exists, and the
     * inner check stops two racing threads from both constructing one.
     */
    public static LoginRecordDao getInstance() {
        if (instance == null) {
            synchronized (LoginRecordDao.class) {
                if (instance == null) {
                    instance = new LoginRecordDao();
                }
            }
        }
        return instance;
    }

    public void saveLoginRecord(User record) {
        DbManager.getDb().save(record);
    }


    /**
     * No ordering is applied, so when several rows share the userId, the database decides which
     * one comes back.
     */
    public User getLoginRecordByUser(int userId) {
        List<User> records = DbManager.getDb()
                .query(new QueryBuilder(User.class)
                        .whereEquals("userId", userId)
                );
        return records.size() > 0 ? records.get(0) : null;
    }

    public List<User> getAllLoginRecords() {
        List<User> records = DbManager.getDb()
                .query(User.class);
        return records;
    }

    /**
     * Among rows with status 1, picks the one with the largest loginTime.
     */
    public User getActiveLoginRecord() {
        List<User> records = DbManager.getDb()
                .query(new QueryBuilder(User.class)
                        .whereEquals("status", 1)
                        .appendOrderDescBy("loginTime"));
        return records.size() > 0 ? records.get(0) : null;
    }

    /**
     * Ignores status and returns the row with the largest loginTime.
     */
    public User getLatestLoginRecord() {
        List<User> records = DbManager.getDb()
                .query(new QueryBuilder(User.class)
                        .appendOrderDescBy("loginTime"));
        return records.size() > 0 ? records.get(0) : null;
    }
}
