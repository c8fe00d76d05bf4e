/*
 * A PagerSnapHelper with a constructor that takes a context, which it does not use.
 */
package cn.velbetra.land.view.tool;

import android.content.Context;
import android.support.v7.widget.PagerSnapHelper;

/**
 * 让RecyclerView像ViewPager一样每次停在一页上
 */
public class RecyclerSnapHelper extends PagerSnapHelper {

    public RecyclerSnapHelper(Context context) {
        super();
    }
}
