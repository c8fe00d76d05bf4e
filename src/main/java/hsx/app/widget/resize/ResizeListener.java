package hsx.app.widget.resize;

import android.view.View;

/**
 * Add and remove pass a total; change and update pass the child's index.
 */
public interface ResizeListener {
    void onViewAdded(View child, int total);
    void onViewRemoved(View child, int total);
    void onViewChanged(View child, int index);
    void onViewUpdated(View child, int index);
}
