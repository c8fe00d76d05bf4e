package hsx.app.widget.resize;

import android.view.View;

/**
 * Reports the soft keyboard's height as the layout shrinks and grows: start when it opens, end when
 * it closes, changed when its height changes while open.
 */
public interface ResizeListener {
    void onResizeStart(View oldFrame, int oldHeight);
    void onResizeEnd(View newFrame, int newHeight);
    void onResizeChanged(View newFrame, int newHeight);
    void onResizeIdle(View newFrame, int newHeight);
}
