/*
 * Never intercepts touches from its children and never handles them itself, so finger drags do not
 * scroll it. Children still get their own taps, and scrolling from code still works.
 */
package cn.velbetra.land.view.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不能用手指滑动的RecyclerView，只能由代码滚动
 */
public class CannotScrollRecyclerView extends RecyclerView {

    public CannotScrollRecyclerView(Context context) {
        super(context);
    }

    public CannotScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CannotScrollRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return false;
    }
}
