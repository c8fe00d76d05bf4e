/*
 * Hands a URL to whichever app handles ACTION_VIEW for it.
 */
package cn.velbetra.anshang.util.browser;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 用浏览器打开网址
 */
public class NavigationUtils {

    public static void openBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets a context that is not an activity start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
