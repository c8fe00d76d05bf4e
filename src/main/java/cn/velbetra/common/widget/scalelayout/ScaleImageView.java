/*
 * Shrinks the image to 0.95 scale while a clickable press lasts, and animates back to full size on
 * release.
 */
package cn.velbetra.common.widget.scalelayout;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Image that shrinks a little while it is pressed, as feedback for a tap.
 */
public class ScaleImageView extends AppCompatImageView {

    private static final float PRESSED_SCALE = 0.95f;

    public ScaleImageView(Context context) {
        super(context);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // A non-clickable view still gets the 1f animation on each call, so it never stays shrunk.
        float scale = pressed && isClickable() ? PRESSED_SCALE : 1f;
        animate().scaleX(scale).scaleY(scale).setDuration(100).start();
    }
}
