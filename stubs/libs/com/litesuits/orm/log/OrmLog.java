/*
 * Stand-in for LiteOrm 1.9.x (com.litesuits.orm), the SQLite ORM: OrmLog. While isPrint is true, LiteOrm logs
 * every statement it runs.
 */
package com.litesuits.orm.log;

import android.util.Log;

public class OrmLog {
    public static boolean isPrint = false;

    public static void d(String tag, String msg) {
        if (isPrint) {
            Log.d(tag, msg);
        }
    }
}
