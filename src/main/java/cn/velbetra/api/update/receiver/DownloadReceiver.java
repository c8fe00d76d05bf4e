/*
 * Passes download progress broadcasts sent under ACTION_DOWNLOAD_PROGRESS to a callback as a
 * triple whose middle value is the download state. The registered flag keeps register and
 * unregister from acting twice.
 */
package cn.velbetra.api.update.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import cn.velbetra.api.broadcast.LocalBCastReceiver;
import cn.velbetra.api.broadcast.contract.ResultCallback;
import cn.velbetra.api.update.DownResponse;

import com.shizhefei.mvc.data.Data3;

public class DownloadReceiver extends LocalBCastReceiver<Data3<Integer,DownResponse,String>> {

    public static final String ACTION_DOWNLOAD_PROGRESS="cn.velbetra.api.downloadProgress";

    public DownloadReceiver(Context context,ResultCallback<Data3<Integer,DownResponse,String>> resultCallback) {
        super(context, resultCallback);
    }

    @Override
    public void handle(Context context, Intent intent, ResultCallback<Data3<Integer,DownResponse,String>> driver) {
        // Broadcasts with no extras or no updateProgress key are dropped. The value is cast to the
        // triple without a check.
        if (intent.getExtras() != null) {
            if (intent.getExtras().containsKey("updateProgress")) {
                driver.accept(context,(Data3<Integer,DownResponse,String>)intent.getExtras().get("updateProgress"));
            }
        }
    }

    private boolean registered;

    @Override
    public void register() {
        if (!registered) {
            registered = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction(ACTION_DOWNLOAD_PROGRESS);
            getRegistrar().registerReceiver(this, filter);
        }
    }

    @Override
    public void unregister() {
        // Unregisters only when registered, so a call without a prior register has no effect.
        if (registered) {
            getRegistrar().unregisterReceiver(this);
        }
        registered = false;
    }
}
