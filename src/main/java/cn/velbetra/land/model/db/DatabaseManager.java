/*
 * Lazily creates one LiteOrm instance for the version-1 database named hsx, using the application
 * object that HsxApp provides when this class loads.
 */
package cn.velbetra.land.model.db;

import android.database.sqlite.SQLiteDatabase;

import cn.velbetra.land.app.HsxApp;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.DataBaseConfig;
import com.litesuits.orm.db.assit.SQLiteHelper;

/**
 * 数据库管理
 */
public class DatabaseManager {

    private static final String DB_NAME = "hsx";

    /**
     * The false argument is LiteOrm's debug flag, and the empty listener means a version bump runs
     * no migration steps.
     */
    private static DataBaseConfig dbConfig = new DataBaseConfig(HsxApp.getInstance(), DB_NAME, false, 1, new EmptyUpgradeListener());

    private static LiteOrm liteOrm;

    public static LiteOrm getInstance() {
        if (liteOrm == null) {
            liteOrm = LiteOrm.newSingleInstance(dbConfig);
        }
        return liteOrm;
    }

    /**
     * 数据库升级空监听
     */
    private static class EmptyUpgradeListener implements SQLiteHelper.OnUpdateListener {

        @Override
        public void onUpdate(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }

}
