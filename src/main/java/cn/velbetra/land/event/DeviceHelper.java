/*
 * A lazily created singleton that sends error reports through MobclickAgent, prefixed with the
 * device model, the Android release and the app's version name.
 */
package cn.velbetra.land.event;

import android.content.Context;
import android.os.Build;

import com.umeng.analytics.MobclickAgent;

import cn.velbetra.anshang.util.PackageHelper;

/**
 * Reports problems seen on this device to the statistics service, together with the device model,
 * the Android version and the app version.
 */
public class DeviceHelper {

    private static volatile DeviceHelper instance;

    private final Context context;

    private DeviceHelper(Context context) {
        // The application context is kept so the singleton holds no Activity; only the first
        // caller's context is ever used.
        this.context = context.getApplicationContext();
    }

    public static DeviceHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceHelper.class) {
                if (instance == null) {
                    instance = new DeviceHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * e.g. "MI 6, Android 8.0.0, app 2.3.3: 密码错误"
     */
    public void report(String message) {
        // Build fields and the version name are read on each call, not cached.
        MobclickAgent.reportError(context, Build.MODEL + ", Android " + Build.VERSION.RELEASE
                + ", app " + PackageHelper.getVersionName(context) + ": " + message);
    }
}
