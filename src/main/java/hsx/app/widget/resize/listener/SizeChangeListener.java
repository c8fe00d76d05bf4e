/*
 * Callback for a view's height change, given as new height minus old height.
 */
package hsx.app.widget.resize.listener;

public interface SizeChangeListener {
    void onSizeChanged(int delta);
}
