/*
 * Callback run when a refresh is requested.
 */
package cn.velbetra.anshang.listener;

public interface RefreshListener {
    void onRefresh();
}
