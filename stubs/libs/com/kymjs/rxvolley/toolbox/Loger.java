/*
 * Stand-in for RxVolley 1.1.x (com.kymjs.rxvolley), the HTTP client: Loger, its log switch.
 */
package com.kymjs.rxvolley.toolbox;

import android.util.Log;

public class Loger {
    private static boolean sEnable = true;

    public static void setEnable(boolean enable) {
        sEnable = enable;
    }

    public static void debug(String msg) {
        if (sEnable) {
            Log.d("RxVolley", msg);
        }
    }
}
