/*
 * Opens the main activity through MainActivity.start, where the one-argument form passes false for
 * the flag, and builds an APK download address from the "app.server" system property.
 */
package cn.velbetra.land.event;

import android.content.Context;

import hsx.app.activity.MainActivity;

/**
 * 此类是用来设置启动哪个activity
 */
public class AppNavigator {

    public static void startMainActivity(Context context,boolean isSelf) {
        MainActivity.start(context,isSelf);
    }

    public static void startMainActivity(Context context) {
        MainActivity.start(context,false);
    }

    /**
     * The base comes from the "app.server" system property, or from the built-in default when that
     * property is unset, and a fixed download path is appended.
     */
    public static final String APK_DOWNLOAD_URL = System.getProperty("app.server", "http://www.app-download.example/") + "download/ocean/app.apk";
}
