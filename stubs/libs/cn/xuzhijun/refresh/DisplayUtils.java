// Stand-in for cn.xuzhijun.refresh (the author's own refresh module, not in the tree): DisplayUtils.
package cn.xuzhijun.refresh;

import android.content.res.Resources;

public class DisplayUtils {

    /** dp to pixels at the screen's density, rounded. */
    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
