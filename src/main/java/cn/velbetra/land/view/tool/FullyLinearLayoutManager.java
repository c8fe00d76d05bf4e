/*
 * The linear counterpart of FullyGridLayoutManager: auto-measure is on and its own vertical
 * scrolling is off, so an outer scrolling parent moves the list.
 */
package cn.velbetra.land.view.tool;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 放在滚动容器里的RecyclerView用：高度为wrap_content时量出全部行，由外层容器滚动
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
        setAutoMeasureEnabled(true);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
