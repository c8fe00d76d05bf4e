// Stand-in for cn.xuzhijun.refresh (the author's own refresh module, not in the tree): PullToRefreshView.
package cn.xuzhijun.refresh;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * The pull-to-refresh layout: ultra-ptr's PtrFrameLayout, holding a header and one content view.
 * PtrRefreshController starts a refresh when it is pulled past the header.
 */
public class PullToRefreshView extends PtrFrameLayout {

    public PullToRefreshView(Context context) {
        super(context);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
