// Stand-in for the Easemob IM SDK 2.x (com.easemob.EMCallBack): result callback of login, logout, send and download.
package com.easemob;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
