/*
 * A ListView that reports each change in its laid-out height as a signed delta to an optional
 * listener.
 */
package hsx.app.widget.resize;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import hsx.app.widget.resize.listener.SizeChangeListener;

public class ChatListView extends ListView {

    /**
     * Starts at 0, so the first layout reports the full height as a positive delta, for example
     * 1200.
     */
    private int lastHeight;
    private SizeChangeListener sizeListener;

    public ChatListView(Context context) {
        super(context);
    }

    public ChatListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            // Only height counts: a layout that changes only the width gives equal heights and no
            // callback. For example, 1200 then 700 reports -500.
            int currentHeight = b - t;
            if (lastHeight != currentHeight) {
                int delta = currentHeight - lastHeight;
                if (null != sizeListener) {
                    sizeListener.onSizeChanged(delta);
                }
                // Updated even with no listener, so a listener set later hears only changes after
                // that point.
                lastHeight = currentHeight;
            }
        }
    }

    public void setOnSizeChangeListener(SizeChangeListener listener) {
        this.sizeListener = listener;
    }
}
