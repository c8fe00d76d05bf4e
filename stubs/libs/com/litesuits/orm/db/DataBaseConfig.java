/*
 * Stand-in for LiteOrm 1.9.x (com.litesuits.orm), the SQLite ORM: DataBaseConfig, the settings a LiteOrm
 * instance opens its database with.
 */
package com.litesuits.orm.db;

import android.content.Context;

import com.litesuits.orm.db.assit.SQLiteHelper;

public class DataBaseConfig {
    public static final String DEFAULT_DB_NAME = "liteorm.db";
    public static final int DEFAULT_DB_VERSION = 1;

    public Context context;
    /** also switches OrmLog.isPrint when the LiteOrm instance is made */
    public boolean debugged;
    /** a file name under the app's database folder, or an absolute path */
    public String dbName;
    public int dbVersion;
    public SQLiteHelper.OnUpdateListener onUpdateListener;

    public DataBaseConfig(Context context, String dbName) {
        this(context, dbName, false, DEFAULT_DB_VERSION, null);
    }

    public DataBaseConfig(Context context, String dbName, boolean debugged, int dbVersion,
                          SQLiteHelper.OnUpdateListener onUpdateListener) {
        this.context = context.getApplicationContext();
        this.dbName = dbName;
        this.debugged = debugged;
        this.dbVersion = dbVersion;
        this.onUpdateListener = onUpdateListener;
    }
}
