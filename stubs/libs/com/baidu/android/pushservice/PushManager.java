// Stand-in for Baidu Push (com.baidu.android.pushservice.PushManager). There is no push server here: each request is
// answered at once as the push service answers a successful one, with a broadcast (action
// com.baidu.android.pushservice.action.RECEIVE, to this app only) that the app's PushMessageReceiver, declared in the
// manifest, turns into onBind, onUnbind, onSetTags or onDelTags. No push message arrives by itself.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PushManager {
    static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";

    /** Binds this install; the ids stay the same for it. */
    public static void startWork(Context context, int loginType, String apiKey) {
        SharedPreferences prefs = context.getSharedPreferences("baidu_push", Context.MODE_PRIVATE);
        if (!prefs.contains("channel_id")) {
            Random random = new Random();
            // The ids are random numbers kept in this app's preferences, unlike Baidu Push, where
            // the push server assigns user_id and channel_id on binding.
            prefs.edit().putString("channel_id", String.valueOf(Math.abs(random.nextLong())))
                    .putString("user_id", String.valueOf(Math.abs(random.nextLong()))).apply();
        }
        context.sendBroadcast(answer(context, "method_bind")
                .putExtra("app_id", apiKey)
                .putExtra("user_id", prefs.getString("user_id", null))
                .putExtra("channel_id", prefs.getString("channel_id", null)));
    }

    public static void stopWork(Context context) {
        context.sendBroadcast(answer(context, "method_unbind"));
    }

    public static void setTags(Context context, List<String> tags) {
        context.sendBroadcast(answer(context, "method_set_tags").putStringArrayListExtra("success_tags", new ArrayList<>(tags)));
    }

    public static void delTags(Context context, List<String> tags) {
        context.sendBroadcast(answer(context, "method_del_tags").putStringArrayListExtra("success_tags", new ArrayList<>(tags)));
    }

    /** Location-based push needs the push server, which is not here. */
    public static void enableLbs(Context context) {
    }

    /** Pushed notifications would use this style; none arrive here. */
    public static void setDefaultNotificationBuilder(Context context, BasicPushNotificationBuilder builder) {
    }

    private static Intent answer(Context context, String method) {
        return new Intent(ACTION_RECEIVE).setPackage(context.getPackageName())
                .putExtra("method", method)
                .putExtra("error_msg", 0)
                .putExtra("request_id", String.valueOf(System.currentTimeMillis()));
    }
}
