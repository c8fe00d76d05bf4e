/*
 * Checks used by pull-to-refresh logic.
 */
package cn.velbetra.land.view.widget.util;

import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * 下拉刷新工具
 */
public class PtrUtils {

    /**
     * 内容能否继续向上滚动；能滚动时不触发下拉刷新
     */
    public static boolean canScrollUp(View view) {
        // Direction -1 asks about scrolling up, toward the top of the content.
        return ViewCompat.canScrollVertically(view, -1);
    }
}
