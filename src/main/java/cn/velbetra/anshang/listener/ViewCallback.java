/*
 * Callback told when a view is shown or hidden.
 */
package cn.velbetra.anshang.listener;

public interface ViewCallback {
    void onShow();
    void onHide();
}
