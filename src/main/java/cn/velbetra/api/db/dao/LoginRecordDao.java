package cn.velbetra.api.db.dao;

import cn.velbetra.api.db.DbManager;
import cn.velbetra.api.db.table.User;
import com.litesuits.orm.db.assit.QueryBuilder;

import java.util.List;

/**
 * Unlike the other DAOs here, this one keeps a single, lazily created instance.
 */
public class LoginRecordDao {
    private static LoginRecordDao instance;

    private LoginRecordDao() {
    }

    public static LoginRecordDao getInstance() {
        if (instance == null) {
            synchronized (LoginRecordDao.class) {
                // The second null check stops two threads that both saw null from each creating an
                // instance.
                if (instance == null) {
                    instance = new LoginRecordDao();
                }
            }
        }
        return instance;
    }

    public void saveLoginRecord(User record) {
        DbManager.getDb().b(record);
    }


    /**
     * If several rows match the user, only the first is returned; gives null when none match.
     */
    public User getLoginRecordByUser(int userId) {
        List<User> records = DbManager.getDb()
                .b(new QueryBuilder(User.class)
                        .d("userId", userId)
                );
        return records.size() > 0 ? records.get(0) : null;
    }

    public List<User> getAllLoginRecords() {
        List<User> records = DbManager.getDb()
                .e(User.class);
        return records;
    }

    /**
     * Picks the first row with status 1, or null when none has it.
     */
    public User getActiveLoginRecord() {
        List<User> records = DbManager.getDb()
                .b(new QueryBuilder(User.class)
                        .d("status", 1)
                        .d("loginTime"));
        return records.size() > 0 ? records.get(0) : null;
    }

    /**
     * Gives null when no login record exists.
     */
    public User getLatestLoginRecord() {
        List<User> records = DbManager.getDb()
                .b(new QueryBuilder(User.class)
                        .d("loginTime"));
        return records.size() > 0 ? records.get(0) : null;
    }
}
