package cn.velbetra.api.joke;

import cn.velbetra.api.ApplicationHolder;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executors;

public class JokeDatabase {

    public static final String DB_NAME = "joke.db";

    private static com.litesuits.orm.b_2 database;

    public static void copyDatabaseFromAssets() {
        File dbFile = ApplicationHolder.getApplication().getDatabasePath(DB_NAME);
        if(!isDatabaseValid(dbFile)) {
            try {
                dbFile.getParentFile().mkdirs();
                InputStream ins = ApplicationHolder.getApplication().getAssets().open(DB_NAME);
                FileOutputStream fos = new FileOutputStream(dbFile.getAbsolutePath());
                byte[] buff = new byte[1024];
                int len = 0;
                while ((len = ins.read(buff)) > 0) {
                    fos.write(buff, 0, len);
                }
                fos.flush();
                fos.close();
                ins.close();
            } catch (IOException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        database = com.litesuits.orm.b_2.b(new com.litesuits.orm.db.b_2(ApplicationHolder.getApplication(),
                dbFile.getAbsolutePath()));
    }

    public static com.litesuits.orm.b_2 getDatabase() {
        File dbFile = ApplicationHolder.getApplication().getDatabasePath(DB_NAME);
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
        Executors.newSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                copyDatabaseFromAssets();
            }
        });
    }
}
