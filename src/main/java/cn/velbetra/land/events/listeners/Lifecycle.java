/*
 * Start and stop callbacks for an object tied to a lifecycle.
 */
package cn.velbetra.land.events.listeners;

@Deprecated
public interface Lifecycle {
    void onStart();
    void onStop();
}
