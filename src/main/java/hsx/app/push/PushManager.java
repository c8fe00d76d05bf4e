/*
 * Holds push constants, a key name and a title, plus start and stop calls that take a Context.
 */
package hsx.app.push;

import android.content.Context;

public class PushManager {

    public static final String APP_KEY_META = "PUSH_APPKEY";
    public static final String PUSH_TITLE = "推送";

    public static void startPush(Context context) {
    }

    public static void stopPush(Context context) {

    }


}
