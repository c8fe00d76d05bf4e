/*
 * Process-wide singleton that caches an address string fetched from RemoteApi, together with the
 * Wi-Fi SSID it was fetched on. requestAddress chooses from the reload flag, the network type and
 * any SSID change whether to answer from cache, report failure or fetch again. AddressCallback
 * then writes the fetched address, the ready flag and the SSID back into the shared fields. It
 * also compares the address with the logged-in user's getBeidouAddress.
 */
package cn.velbetra.api.net;

import android.content.Context;
import android.text.TextUtils;

import cn.velbetra.api.HsxApi;
import cn.velbetra.api.auth.LoginManager;
import cn.velbetra.api.util.Logger;
import cn.velbetra.api.util.NetworkUtils;
import cn.velbetra.api.net.response.TextResponseListener;

/**
 * @ClassName: NetworkState
 * @Description: 记录网络状态
 */
public class NetworkState {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile NetworkState instance;

    /**
     * SSID of the Wi-Fi network at the last successful fetch or detected change; hasAddressChanged
     * compares it with the current SSID.
     */
    private String cachedAddress = "";
    /**
     * Only reset and onError assign this field, and both set it to true. While it is true,
     * requestAddress goes straight to the network-type check.
     */
    private boolean needsReload = true;
    private boolean locationReady = false;
    private String lastAddress = "";
    private boolean addressChanged = false;
    private long lastUpdateTime;
    private int retryCount = 0;

    public static NetworkState getInstance() {
        if (instance == null) {
            synchronized (NetworkState.class) {
                if (instance == null) {
                    instance = new NetworkState();
                }
            }
        }
        return instance;
    }

    public String getCachedAddress() {
        return cachedAddress;
    }

    public void setCachedAddress(String cachedAddress) {
        this.cachedAddress = cachedAddress;
    }

    public void setLocationReady(boolean locationReady) {
        this.locationReady = locationReady;
    }

    public boolean isLocationReady() {
        return locationReady;
    }

    public boolean hasAddressChanged(Context context) {
        return !cachedAddress.equals(NetworkUtils.getWifiSsid(context));
    }

    public void requestAddress(AddressResultCallback callback) {
        // With no reload pending and an unchanged SSID, the answer comes from cache: the stored
        // address if ready, otherwise failure with an empty address. A changed SSID records the
        // new SSID and fetches again.
        if (!needsReload) {
            if (!hasAddressChanged(HsxApi.getApplication())) {//若地址没变动
                if (isLocationReady()) {
                    if (addressChanged) {
                        // A skippable callback gets no answer at all while the fetched address
                        // differs from the logged-in user's.
                        if (callback.isSkippable())
                            return;
                        callback.onResult(true, lastAddress);
                    } else {
                        callback.onResult(true, lastAddress);
                    }
                } else {
                    lastAddress = "";
                    callback.onResult(false, lastAddress);
                }
            } else {//地址发生变动
                retryCount = 0;
                setCachedAddress(NetworkUtils.getWifiSsid(HsxApi.getApplication()));
                RemoteApi.fetchAddress(new AddressCallback(callback));
            }
        } else {
            // Off Wi-Fi the lookup fails at once, and reset clears the ready flag, so the next
            // call also starts from the network check.
            if (!NetworkUtils.isWifiNetwork(HsxApi.getApplication())) {//非WiFi网络
                lastAddress = "";
                reset();
                callback.onResult(false, lastAddress);
            } else {//WiFi网络，请求服务
                RemoteApi.fetchAddress(new AddressCallback(callback));
            }
        }
    }

    public void reset() {
        needsReload = true;
        locationReady = false;
    }

    public void clearAddressChanged() {
        addressChanged = false;
    }

    private class AddressCallback extends TextResponseListener {
        private AddressResultCallback callback;

        private AddressCallback(AddressResultCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onCode(int errorNo) {

        }

        @Override
        public void onStart() {

        }

        @Override
        public void onFinish2() {

        }

        @Override
        public void onError(int errorNo, String strMsg) {
            // Forcing a reload makes the next requestAddress check the network and fetch again
            // instead of answering from cache.
            needsReload = true;
            callback.onResult(false, "");
        }

        @Override
        public void onResponseText(String t) {
            // An empty body changes no state, so onResult then reports whatever locationReady held
            // before, paired with an empty address.
            if (!TextUtils.isEmpty(t)) {
                retryCount = 0;
                setCachedAddress(NetworkUtils.getWifiSsid(HsxApi.getApplication()));
                Logger.infoTagged("北斗号", t);
                lastAddress = t;
                locationReady = true;
                boolean loggedIn = LoginManager.getInstance().isLoggedIn();
                if (loggedIn) {
                    // Addresses are compared only when a user is logged in; when logged out,
                    // addressChanged keeps its previous value.
                    if (!LoginManager.getInstance().getCurrentUser().getBeidouAddress().equals(t)) {
                        addressChanged = true;
                        if (callback.isSkippable())
                            return;
                    } else {
                        addressChanged = false;
                    }
                }
            }
            // 根据定位是否成功来判定结果
            callback.onResult(locationReady, TextUtils.isEmpty(t) ? "" : t);
        }
    }

    public static abstract class AddressResultCallback {
        public abstract void onResult(boolean success, String address);

        /**
         * Subclasses return true to receive no result when the fetched address differs from the
         * logged-in user's address.
         */
        public boolean isSkippable() {
            return false;
        }
    }


}
