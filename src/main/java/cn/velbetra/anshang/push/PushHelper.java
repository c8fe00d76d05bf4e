/*
 * Wraps Baidu push setup and tag management. start gets the API key through
 * PackageHelper.getMetaData under PUSH_APPKEY and starts the push service. It then installs the
 * default notification style and aligns the supply and demand tags with the user's saved
 * preferences; stop shuts the service down. Every tag change sends a one-element list to
 * PushManager, and the results come back through HsxPushMessageReceiver's onSetTags or onDelTags.
 */
package cn.velbetra.anshang.push;

import android.app.Notification;
import android.content.Context;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.util.PackageHelper;
import cn.velbetra.land.event.AppPreferences;

import com.baidu.android.pushservice.BasicPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度推送
 */
public class PushHelper {
    public static final String PUSH_TAG = "推送";

    public static final String APP_KEY_NAME = "PUSH_APPKEY";

    /**
     * Tag names sent to the push service. The supply and demand tags follow user preferences,
     * while the login tag is added and removed separately and is never touched by start.
     */
    public static final String LOGIN_TAG = "login";
    public static final String SUPPLY_TAG = "supply";
    public static final String DEMAND_TAG = "demand";

    private static void initNotification(Context context) {
        PushManager.enableLbs(context);
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder();
        // Applies to every notification shown through the default builder: tapping clears it, its
        // arrival vibrates, and the status bar shows the notification drawable.
        builder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);
        builder.setNotificationDefaults(Notification.DEFAULT_VIBRATE);
        builder.setStatusbarIcon(R.drawable.notification);
        PushManager.setDefaultNotificationBuilder(context, builder);
    }

    //检测用户标签
    private static void initTags(Context context) {
        Context appContext = context.getApplicationContext();
        AppPreferences p = AppPreferences.getInstance(appContext);
        // Each preference always produces exactly one request, either add or remove, so each start
        // sends two tag requests even when nothing has changed.
        if (p.isPushSupply())
            addSupplyTag(appContext);
        else
            removeSupplyTag(appContext);

        if (p.isPushDemand())
            addDemandTag(appContext);
        else
            removeDemandTag(appContext);
    }

    //启动推送并初始化通知与标签
    public static void start(Context context) {
        String apiKey = PackageHelper.getMetaData(context, APP_KEY_NAME);
        PushManager.startWork(context.getApplicationContext(), 0, apiKey);
        initNotification(context);
        initTags(context);
    }

    public static void stop(Context context) {
        PushManager.stopWork(context);
    }

    /**
     * Enabling runs the full start sequence again, including the tag resync; disabling only stops
     * the service and leaves the tags as they were.
     */
    public static void setEnabled(Context context, boolean enabled) {
        if (enabled)
            start(context);
        else
            stop(context);
    }

    //登录时加入登录Tag
    public static void addLoginTag(Context context) {
        List<String> names = new ArrayList<>();
        names.add(LOGIN_TAG);
        PushManager.setTags(context, names);
        Logger.t(PUSH_TAG).d("添加登录Tag");
    }

    public static void removeLoginTag(Context context) {
        List<String> names = new ArrayList<>();
        names.add(LOGIN_TAG);
        PushManager.delTags(context, names);
        Logger.t(PUSH_TAG).d("移除登录Tag");
    }

    /**
     * Passes the caller's context on directly, unlike initTags, which passes the application
     * context.
     */
    public static void toggleSupplyTag(Context context, boolean enabled) {
        if (enabled)
            addSupplyTag(context);
        else
            removeSupplyTag(context);
    }

    public static void toggleDemandTag(Context context, boolean enabled) {
        if (enabled)
            addDemandTag(context);
        else
            removeDemandTag(context);
    }

    public static void addSupplyTag(Context context) {
        List<String> names = new ArrayList<>();
        names.add(SUPPLY_TAG);
        PushManager.setTags(context, names);
        Logger.t(PUSH_TAG).d("添加推送供应Tag");
    }

    public static void removeSupplyTag(Context context) {
        List<String> names = new ArrayList<>();
        names.add(SUPPLY_TAG);
        PushManager.delTags(context, names);
        Logger.t(PUSH_TAG).d("移除推送供应Tag");
    }

    public static void addDemandTag(Context context) {
        List<String> names = new ArrayList<>();
        names.add(DEMAND_TAG);
        PushManager.setTags(context, names);
        Logger.t(PUSH_TAG).d("添加推送求购Tag");
    }

    public static void removeDemandTag(Context context) {
        List<String> names = new ArrayList<>();
        names.add(DEMAND_TAG);
        PushManager.delTags(context, names);
        Logger.t(PUSH_TAG).d("移除推送求购Tag");
    }

}
