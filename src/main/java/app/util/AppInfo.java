/*
 * Reads facts about the running app from the package manager (label, package name, version name
 * and code, manifest meta-data) and launches another app by a fixed package name. Each getter does
 * a fresh lookup of the app's own package on every call, and nothing is cached.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;

/**
 * On a failed package lookup each getter falls back to "", 0 or null, and the exception's stack
 * trace is printed.
 */
public class AppInfo {

    /**
     * 获取应用名称
     */
    public static String getAppName(Context context) {
        String name = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            // labelRes is the string resource id of the manifest label, resolved here through the
            // app's own resources.
            int id = info.applicationInfo.labelRes;
            name = context.getResources().getString(id);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * 获取包名
     */
    public static String getPackageName(Context context) {
        String packageName = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            // Reads back from PackageInfo the same name that the lookup was made with.
            packageName = info.packageName;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageName;
    }

    /**
     * 获取版本名
     */
    public static String getVersionName(Context context) {
        String vName = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            vName = info.versionName;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return vName;
    }

    /**
     * 获取版本号
     */
    public static int getVersionCode(Context context) {
        int vCode = 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            vCode = info.versionCode;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return vCode;
    }

    /**
     * 获取Meta-Data
     */
    public static String getMetaData(Context context, String key) {
        // A null context or key returns null without any lookup, the same result as a missing key
        // or a missing meta-data bundle.
        if (context == null || key == null)
            return null;
        String value = null;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is only filled because GET_META_DATA is passed, and it stays null when the
            // manifest declares no meta-data.
            Bundle bundle = (appInfo != null) ? appInfo.metaData : null;
            if (bundle != null) {
                // Bundle.getString returns null when the stored value is not a String, such as a
                // numeric meta-data value kept as an integer.
                value = bundle.getString(key);
            }
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    public static void launchApp(Context context){
        // The result is null when that package is not installed or has no launcher activity, and
        // then nothing is started.
        Intent app = context.getPackageManager().getLaunchIntentForPackage("hsx.app");
        if (app != null) {
            // Launch intents from the package manager carry FLAG_ACTIVITY_NEW_TASK, so this also
            // works from a non-Activity context.
            context.startActivity(app);
        }
    }
}
