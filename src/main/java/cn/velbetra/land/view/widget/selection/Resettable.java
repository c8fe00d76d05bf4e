/*
 * Single-method contract for objects that can be reset through a no-argument call.
 */
package cn.velbetra.land.view.widget.selection;

public interface Resettable {
    void reset();
}
