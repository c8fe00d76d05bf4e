/*
 * Keeps NetworkState in step with WiFi broadcasts. The action is checked against two events
 * independently: WiFi being switched on or off, and the connection state. Switching WiFi off or
 * losing the connection clears location readiness. Connecting with a network extra info that
 * differs from the cached address resets NetworkState and stores the new value; connecting with no
 * extra info only resets.
 */
package cn.velbetra.api.auth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.wifi.WifiManager;
import android.os.Parcelable;

import cn.velbetra.api.util.Logger;
import cn.velbetra.api.net.NetworkState;

public class NetworkConnectChangedReceiver extends BroadcastReceiver {
    private static final String TAG = "WIFI状态监听";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {//这个监听wifi的打开与关闭，与wifi的连接无关
            // A missing extra defaults to 0, which is WIFI_STATE_DISABLING and falls into default,
            // so nothing changes.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
            Logger.infoTagged(TAG, "wifiState:" + wifiState);
            switch (wifiState) {
                case WifiManager.WIFI_STATE_DISABLED:
                    NetworkState.getInstance().setLocationReady(false);
                    break;
                default:
                    break;
            }
        }
        if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {//这个监听wifi的连接状态即是否连上了一个有效无线路由
            Parcelable parcelableExtra = intent
                    .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (null != parcelableExtra) {
                NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                State state = networkInfo.getState();
                // Only CONNECTED counts; every other state, including CONNECTING, takes the else
                // branch and clears readiness.
                boolean isConnected = state == State.CONNECTED;
                Logger.infoTagged(TAG, "isConnected:" + isConnected);
                if (isConnected) {
                    /**
                     * 地址变化时重置状态并记录新地址
                     */
                    if (networkInfo.getExtraInfo() != null) {
                        // For example, a cached A and a new B trigger reset and then store B,
                        // while an unchanged address does nothing. The value is stored after
                        // reset, so the reset cannot wipe it.
                        if (!NetworkState.getInstance().getCachedAddress().equals(networkInfo.getExtraInfo())) {
                            NetworkState.getInstance().reset();
                            NetworkState.getInstance().setCachedAddress(networkInfo.getExtraInfo());
                        }
                    } else {
                        NetworkState.getInstance().reset();
                    }
                } else {
                    NetworkState.getInstance().setLocationReady(false);
                }
            }
        }
    }
}
