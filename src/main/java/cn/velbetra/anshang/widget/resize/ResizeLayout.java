/*
 * Tracks the tallest height ever seen (maxHeight never decreases) and treats the shortfall from it
 * as the keyboard height. It tells the ResizeListener when that height leaves zero, changes, or
 * returns to zero.
 */
package cn.velbetra.anshang.widget.resize;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import hsx.app.widget.resize.ResizeListener;

/**
 * A layout that shrinks when the soft keyboard opens: the difference to its tallest height is taken
 * as the keyboard height and reported to the listener.
 */
public class ResizeLayout extends FrameLayout {

    private ResizeListener listener;
    private int maxHeight;
    private int keyboardHeight;

    public ResizeLayout(Context context) {
        super(context);
    }

    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnResizeListener(ResizeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        maxHeight = Math.max(maxHeight, h);
        int height = maxHeight - h;
        // The first size (oldh 0), an unchanged height and a missing listener only record the
        // value. With a 1800 px maximum, 1000 gives onResizeStart(800), then 1050 gives
        // onResizeChanged(750), then 1800 gives onResizeEnd(0).
        if (listener == null || oldh == 0 || height == keyboardHeight) {
            keyboardHeight = height;
            return;
        }
        if (keyboardHeight == 0) {
            listener.onResizeStart(this, height);
        } else if (height == 0) {
            listener.onResizeEnd(this, height);
        } else {
            listener.onResizeChanged(this, height);
        }
        keyboardHeight = height;
    }
}
