/*
 * Chooses between prompting for an apk that is already downloaded, asking the server for the
 * latest update record, and pre-downloading on Wi-Fi. Each check first reads the single saved
 * record and passes it to handleCachedUpdate. A remote request goes out only when that method
 * returns false. Server records newer than the installed version code are saved back through the
 * store, so a later check can find the downloaded file from the same record.
 */
package cn.velbetra.api.update.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.velbetra.api.db.table.UpdateInfo;
import cn.velbetra.api.net.NetworkState;
import cn.velbetra.api.net.RemoteApi;
import cn.velbetra.api.net.handler.TypedHandler;
import cn.velbetra.api.update.UpdateFlags;
import cn.velbetra.api.update.callback.UpdateCallback;
import cn.velbetra.api.update.contract.ApkVerifier;
import cn.velbetra.api.update.contract.UpdateDownloader;
import cn.velbetra.api.update.contract.UpdateManager;
import cn.velbetra.api.update.contract.UpdatePrompter;
import cn.velbetra.api.update.contract.UpdateStore;
import cn.velbetra.api.util.AppInfo;
import cn.velbetra.api.util.Logger;
import cn.velbetra.api.util.NetworkUtils;

import com.google.gson.reflect.TypeToken;

import hsx.app.R;

public class DefaultUpdateManager implements UpdateManager {

    private UpdatePrompter prompter = new DefaultUpdatePrompter();
    private UpdateStore store = new DefaultUpdateStore();
    private UpdateDownloader downloader = new DefaultUpdateDownloader();
    private ApkVerifier verifier = new DefaultApkVerifier();
    /**
     * Cached-update prompts are posted here, so they run on the main thread after a delay.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public DefaultUpdateManager() {
    }

    @Override
    public void checkUpdate(Context context) {
        // Passes the application context, so the delayed prompt and the network handlers hold no
        // activity; the prompt activities therefore start with FLAG_ACTIVITY_NEW_TASK.
        checkUpdateInternal(context.getApplicationContext(), false, null);
    }

    @Override
    public void checkUpdateOnStart(Context context) {
        // Never prompts for a server result. Off Wi-Fi it sends no request, and on Wi-Fi it
        // pre-downloads instead; a verified cached apk is still prompted.
        checkCachedUpdate(context.getApplicationContext());
    }

    @Override
    public void checkUpdateForced(Context context) {
        checkUpdateInternal(context.getApplicationContext(), true, null);
    }

    @Override
    public void checkUpdateWithCallback(Context context, UpdateCallback callback) {
        // Keeps the caller's context as given, always forces, and reports through the callback
        // instead of opening a prompt.
        checkUpdateInternal(context, true, callback);
    }

    /**
     * 真正的更新
     */
    private void checkUpdateInternal(Context context, boolean force, UpdateCallback callback) {
        UpdateInfo saved = store.getSavedUpdate();

        // The last argument turns prompting off when a callback is present, so a cached hit
        // reaches the caller only through onUpdate below.
        if (!handleCachedUpdate(context, AppInfo.getVersionCode(context), saved, force, callback == null)) {
            NetworkState state = NetworkState.getInstance();
            // With a callback and a ready network state, the check ends here with error -2 and a
            // localized message. Without a callback, the same state falls through to the next
            // branch.
            if (state.isLocationReady() && callback != null) {
                callback.onError(-2, context.getString(R.string.o_connectOutWifi));
            } else if (shouldAutoCheck(context) || force) {
                requestUpdateInfo(context, force, callback);
            }
        } else {
            // saved is non-null here, because handleCachedUpdate returns true only for a saved
            // record newer than the installed version.
            if (callback != null) {
                //使用已保存的更新信息进行回调
                callback.onUpdate(saved);
            }
        }
    }

    private boolean shouldAutoCheck(Context context) {
        //是否需要检查
        return !UpdateFlags.getEnabled() || NetworkUtils.isWifiNetwork(context);
    }


    /**
     * 如果启动检查更新并且是wifi下检查更新
     */
    private void checkCachedUpdate(Context context) {
        UpdateInfo saved = store.getSavedUpdate();
        int versionCode = AppInfo.getVersionCode(context);
        // Not forced, so an ignored cached record is used only if it is marked android_force.
        if (!handleCachedUpdate(context, versionCode, saved, false, true)) {
            if (NetworkUtils.isWifiNetwork(context)) {
                fetchLatestInfo(context, versionCode, saved);
            }
        }
    }

    /**
     * 处理已缓存的更新
     *
     * @return 是否处理了缓存
     */
    private boolean handleCachedUpdate(Context context, int versionCode, UpdateInfo saved, boolean force, boolean notify) {
        //检查本地是否存在待安装的新安装包
        if (saved != null && saved.android_code > versionCode) {//版本检测
            // A hit needs all of these: a saved record above the installed code, a ready network
            // state, a verified apk on disk, and a record that is not ignored unless android_force
            // or force is set. Example: installed 10 and saved 12 ignored gives false without
            // force and true with it.
            NetworkState state = NetworkState.getInstance();
            if (state.isLocationReady()) {//网络状态检测
                if (verifier.isApkValid(context, store.getApkFile(context, saved), saved)) {//文件检测
                    //提醒安装
                    if (!saved.ignore || saved.android_force || force) {
                        if (notify) {
                            // A one-second delay on the main thread. Returning true still skips
                            // the server request even when notify is false.
                            mainHandler.postDelayed(() -> showUpdate(context, saved), 1000L);
                        }
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void showUpdate(Context context, UpdateInfo updateInfo) {
        prompter.showPrompt(context, updateInfo);
    }

    /**
     * 检查最新版
     */
    private void requestUpdateInfo(Context context, boolean force, UpdateCallback callback) {

        // The request is sent only while NetworkState reports not ready; otherwise this method
        // does nothing.
        if (!NetworkState.getInstance().isLocationReady()) {
            RemoteApi.checkUpdate(new TypedHandler<UpdateInfo>(new TypeToken<UpdateInfo>() {
            }) {
                @Override
                public void onFailure(int code, String message) {
                    // Failures and parse errors are only logged, unless a callback is present,
                    // which then gets the code and message unchanged.
                    Logger.error("获取更新信息失败");
                    if (callback != null) {
                        callback.onError(code, message);
                    }
                }

                @Override
                public void onParseError(int code, String message) {
                    Logger.error("更新信息解析失败");
                    if (callback != null) {
                        callback.onError(code, message);
                    }
                }

                @Override
                public void onResult(UpdateInfo data) {
                    Logger.info(data.toString());
                    int versionCode = AppInfo.getVersionCode(context);
                    if (data.android_code > versionCode) {
                        //有新版本
                        UpdateInfo saved = store.getSavedUpdate();
                        // Ignoring applies only up to the saved record's own version;
                        // force bypasses it.
                        if (force || saved == null || !saved.ignore || data.android_code > saved.android_code) {
                            // Example: saved 12 ignored and server 12 without force gives
                            // onNoUpdate; server 13 gives a prompt or onUpdate, and the 13 record
                            // is saved.
                            if (callback == null) {
                                showUpdate(context, data); //提示下载
                            } else {
                                //不自动提示
                                callback.onUpdate(data);
                            }
                            //保存更新信息
                            store.saveUpdate(data);
                        } else {
                            //已忽略本次更新
                            if (callback != null) {
                                callback.onNoUpdate();
                            }
                        }
                    } else if (callback != null) {
                        //无新版本
                        callback.onNoUpdate();
                    }
                }
            });
        }
    }

    /**
     * 提前去下载最新版本
     */
    private void fetchLatestInfo(Context context, int versionCode, UpdateInfo saved) {

        // Used at start-up on Wi-Fi. Errors are only logged and no prompt is shown.
        RemoteApi.checkUpdate(new TypedHandler<UpdateInfo>(new TypeToken<UpdateInfo>() {
        }) {
            @Override
            public void onFailure(int code, String message) {
                Logger.error("获取更新信息失败");
            }

            @Override
            public void onParseError(int code, String message) {
                Logger.error("更新信息解析失败");
            }

            @Override
            public void onResult(UpdateInfo data) {
                Logger.info(data.toString());
                // versionCode and saved were captured before the request. Example: installed 10
                // and saved 12 ignored, so a result of 12 is skipped, while 13 is downloaded and
                // saved.
                if (data.android_code > versionCode) {
                    //无缓存版本、比缓存版本新或同版本未被忽略
                    if (saved == null || data.android_code > saved.android_code
                            || (saved.android_code == data.android_code && !saved.ignore)) {
                        //有新版本，预先下载
                        downloader.download(context, data);

                        //保存下载信息
                        store.saveUpdate(data);
                    }
                }
            }
        });
    }

}
