/*
 * Animates toward 0.95 scale on press and back to 1 on release, over 100 ms. The shrink only
 * happens when the view is clickable.
 */
package cn.velbetra.common.widget.scalelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame that shrinks a little while it is pressed, as feedback for a tap.
 */
public class ScaleFrameLayout extends FrameLayout {

    private static final float PRESSED_SCALE = 0.95f;

    public ScaleFrameLayout(Context context) {
        super(context);
    }

    public ScaleFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // Releasing always restores 1, even if clickability changed while pressed, so the frame
        // never stays shrunk.
        float scale = pressed && isClickable() ? PRESSED_SCALE : 1f;
        animate().scaleX(scale).scaleY(scale).setDuration(100).start();
    }
}
