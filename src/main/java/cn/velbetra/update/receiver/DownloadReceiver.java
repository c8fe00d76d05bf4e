/*
 * Local receiver for download progress. register subscribes it to ACTION_DOWNLOAD_PROGRESS. Each
 * matching intent's "updateProgress" extra, a Data3 of progress, DownResponse state and a string,
 * is handed unchanged to the callback. A flag stops register and unregister from acting twice.
 */
package cn.velbetra.update.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import cn.velbetra.update.DownResponse;

import com.shizhefei.mvc.data.Data3;

/**
 * Desc 下载进度更新
 */
public class DownloadReceiver extends LocalBCastReceiver<Data3<Integer, DownResponse, String>> {
    // 下载进度
    public static final String ACTION_DOWNLOAD_PROGRESS = "cn.velbetra.ocean.downloadProgress";
    /**
     * True between register and unregister, so that repeated register calls never subscribe this
     * receiver a second time through the shared manager.
     */
    private boolean registered;

    public DownloadReceiver(Context context, DataCallback<Data3<Integer, DownResponse, String>> listener) {
        super(context, listener);
    }

    @Override
    public void handleReceive(Context context, Intent intent, DataCallback<Data3<Integer, DownResponse, String>> listener) {
        if (intent.getExtras() != null) {
            if (intent.getExtras() != null && intent.getExtras().containsKey("updateProgress")) {
                Data3<Integer, DownResponse, String> data = (Data3<Integer, DownResponse, String>) intent.getExtras().get("updateProgress");
                listener.deliver(context, data);
            }
        }
    }

    @Override
    public void register() {
        if (!registered) {
            registered = true;
            IntentFilter intentFilter = new IntentFilter(ACTION_DOWNLOAD_PROGRESS);
            getManager().register(this, intentFilter);
        }
    }

    @Override
    public void unregister() {
        // Calling this when the receiver was never registered does nothing, so owners can call it
        // unconditionally, for example from onDestroy.
        if (registered) {
            getManager().unregister(this);
        }
        registered = false;
    }

}
