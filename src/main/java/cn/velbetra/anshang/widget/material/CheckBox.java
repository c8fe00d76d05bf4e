/*
 * Check box that adds setCheckedImmediately, which sets the state and then jumps the button
 * drawable straight to it with no transition.
 */
package cn.velbetra.anshang.widget.material;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

/**
 * Check box that can change state without the check animation.
 */
public class CheckBox extends AppCompatCheckBox {

    public CheckBox(Context context) {
        super(context);
    }

    public CheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCheckedImmediately(boolean checked) {
        setChecked(checked);
        // Must follow setChecked to cut short the animation that setChecked started.
        jumpDrawablesToCurrentState();
    }
}
