/*
 * A CheckBox that ignores every touch: dispatchTouchEvent returns false without passing the event
 * on, so the user cannot toggle it, while code can still set its checked state.
 */
package cn.velbetra.anshang.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.CheckBox;

public class CannotCheckBox extends CheckBox {
    public CannotCheckBox(Context context) {
        super(context);
    }

    public CannotCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CannotCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return false;
    }
}
