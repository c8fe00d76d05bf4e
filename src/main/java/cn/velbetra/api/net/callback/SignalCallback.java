/*
 * Two outcomes of a signal check: acceptable, or an error code.
 */
package cn.velbetra.api.net.callback;

public interface SignalCallback {

    void onSignalOk();

    void onSignalError(int code);

}
