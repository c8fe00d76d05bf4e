/*
 * Status tag sent with each progress broadcast: running, done, or failed.
 */
package cn.velbetra.update;

@SuppressWarnings("unused")
public enum DownResponse {
    ING, OK, ERROR
}
