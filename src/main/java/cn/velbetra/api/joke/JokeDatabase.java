/*
 * Keeps one LiteOrm handle on a joke database that ships as an app asset and is copied into the
 * app's database directory when needed. getDatabase recopies the file and reopens the handle
 * whenever the handle is missing or the file fails the size check. initAsync starts that same work
 * on a background thread before first use. Both paths are synchronized on the class, so a copy
 * never overlaps a handle lookup.
 */
package cn.velbetra.api.joke;

import cn.velbetra.api.HsxApi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executors;

public class JokeDatabase {

    public static final String DB_NAME = "joke.db";

    private static com.litesuits.orm.LiteOrm database;

    /**
     * Copies only when the file on disk is missing or under 1 MB, then always opens a new cascade
     * instance on that path, replacing any earlier handle.
     */
    public static synchronized void copyDatabaseFromAssets() {
        File dbFile = HsxApi.getApplication().getDatabasePath(DB_NAME);
        if(!isDatabaseValid(dbFile)) {
            try {
                // Creates the databases directory first, because it may not exist before any
                // database has been opened.
                dbFile.getParentFile().mkdirs();
                InputStream ins = HsxApi.getApplication().getAssets().open(DB_NAME);
                FileOutputStream fos = new FileOutputStream(dbFile.getAbsolutePath());
                byte[] buff = new byte[1024];
                int len = 0;
                // Streams the asset in 1 KB chunks until read returns -1 at end of stream.
                while ((len = ins.read(buff)) > 0) {
                    fos.write(buff, 0, len);
                }
                fos.flush();
                fos.close();
                ins.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        database = com.litesuits.orm.LiteOrm.newCascadeInstance(new com.litesuits.orm.db.DataBaseConfig(HsxApi.getApplication(),
                dbFile.getAbsolutePath()));
    }

    public static synchronized com.litesuits.orm.LiteOrm getDatabase() {
        File dbFile = HsxApi.getApplication().getDatabasePath(DB_NAME);
        // Checks the file length on every call, so a file that stays under 1 MB causes a fresh
        // copy and a new handle each time.
        if (database == null || !isDatabaseValid(dbFile)) {
            copyDatabaseFromAssets();
        }
        return database;
    }

    // A file under 1 MB is treated as a missing or incomplete copy
    public static boolean isDatabaseValid(File dbFile) {
        return dbFile.exists() && dbFile.length() >= 1048576L;
    }

    public static void initAsync() {
        // Runs the copy off the caller's thread, and getDatabase callers wait on the class lock
        // until it finishes.
        Executors.newSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                copyDatabaseFromAssets();
            }
        });
    }
}
