/*
 * SwitchCompat whose listener receives the Switch itself rather than a CompoundButton, done by
 * wrapping it in a platform listener.
 */
package cn.velbetra.anshang.widget.material;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * On/off switch whose listener is told which switch changed.
 */
public class Switch extends SwitchCompat {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(Switch view, boolean checked);
    }

    public Switch(Context context) {
        super(context);
    }

    public Switch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This overloads, rather than overrides, the inherited setter. Both fill the same listener
     * slot, so the later call wins, and null clears it.
     */
    public void setOnCheckedChangeListener(final OnCheckedChangeListener listener) {
        super.setOnCheckedChangeListener(listener == null ? null : new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                listener.onCheckedChanged(Switch.this, isChecked);
            }
        });
    }
}
