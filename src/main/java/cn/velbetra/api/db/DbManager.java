/*
 * Lazily opens one shared LiteOrm database named by dbName on the first getDb call, and turns on
 * ORM logging at that point.
 */
package cn.velbetra.api.db;

import cn.velbetra.api.HsxApi;

import com.litesuits.orm.LiteOrm;

public class DbManager {

    private static final String dbName = "ocean";

    private static LiteOrm db;

    public static LiteOrm getDb() {
        if (db == null) {
            db = LiteOrm.newSingleInstance(HsxApi.getApplication(), dbName);
            com.litesuits.orm.log.OrmLog.isPrint = true;
        }
        return db;
    }

}
