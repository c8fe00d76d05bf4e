/*
 * Callback for start and stop lifecycle events.
 */
package cn.velbetra.anshang.listener;

public interface LifecycleCallback {
    void onStart();
    void onStop();
}
