/*
 * A ViewPager whose touch paging can be switched off with setSliding. While the flag is false,
 * both intercepting and handling touches return false, so swipes pass to other views and the page
 * changes only when code sets it.
 */
package cn.velbetra.anshang.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CanScrollViewPager extends ViewPager {
    private boolean sliding=true;
    public CanScrollViewPager(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent arg0) {
        // Each dispatch tells the parent it may intercept again, clearing any earlier disallow
        // request from a child.
        getParent().requestDisallowInterceptTouchEvent(false);
        return super.dispatchTouchEvent(arg0);
    }


    public void setSliding(boolean flag) {
        this.sliding = flag;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (sliding) {
            return super.onInterceptTouchEvent(event);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (sliding) {
            return super.onTouchEvent(event);
        }
        return false;
    }
}
