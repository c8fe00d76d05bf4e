/*
 * A GridLayoutManager that measures every row and never scrolls vertically itself, so the
 * enclosing container does the vertical scrolling.
 */
package cn.velbetra.land.view.tool;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 放在滚动容器里的网格RecyclerView用：高度为wrap_content时量出全部行，由外层容器滚动
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        setAutoMeasureEnabled(true);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
