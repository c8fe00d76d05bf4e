/*
 * Download state sent with each progress broadcast: ING while running, then OK or ERROR.
 */
package cn.velbetra.api.update;

public enum DownResponse {
    ING,

    OK,

    ERROR
}
