/*
 * Coordinates the update flow: each check first reads the stored update record and asks whether a
 * cached APK for a newer version is ready, and only otherwise asks the server. The launcher,
 * store, silent downloader and APK checker are built once in the constructor and shared by every
 * check. Interactive checks open the update screen or report to an UpdateCallback, while the
 * launch-time check only downloads silently on WiFi. Records acted on are saved, so later checks
 * compare against them.
 */
package cn.velbetra.update.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.velbetra.anshang.R;
import cn.velbetra.api.net.NetworkState;
import cn.velbetra.api.util.NetworkUtils;
import cn.velbetra.anshang.util.PackageHelper;
import cn.velbetra.land.api.RxUtils;
import cn.velbetra.land.model.db.table.UpdateInfo;
import cn.velbetra.update.UpdateFlag;
import cn.velbetra.update.callback.UpdateCallback;
import cn.velbetra.update.api.ApkChecker;
import cn.velbetra.update.api.SilentDownloader;
import cn.velbetra.update.api.UpdateLauncher;
import cn.velbetra.update.api.UpdateManager;
import cn.velbetra.update.api.UpdateStore;
import cn.velbetra.update.remote.UpdateApi;

import java.io.File;

public class UpdateManagerImpl implements UpdateManager {

    private UpdateLauncher launcher;
    private UpdateStore store;
    private SilentDownloader silentDownloader;
    private ApkChecker apkChecker;

    private Handler mainHandler;

    public UpdateManagerImpl() {
        launcher = new ActivityLauncher();
        store = new UpdateStoreImpl();
        silentDownloader = new SilentDownloaderImpl();
        apkChecker = new ApkCheckerImpl();
        mainHandler = new Handler(Looper.getMainLooper());
    }
    
    @Override
    public void checkUpdate(Context context) {
        // Not forced and without a callback, so an ignored stored record is not reopened, while a
        // ready APK opens the screen directly.
        checkUpdateInternal(context.getApplicationContext(), false, null);
    }

    @Override
    public void checkUpdateOnLaunch(Context context) {
        checkOnLaunch(context.getApplicationContext());
    }

    @Override
    public void checkUpdateForce(Context context) {
        checkUpdateInternal(context.getApplicationContext(), true, null);
    }

    @Override
    public void checkUpdateWithCallback(Context context, UpdateCallback callback) {
        // Callback checks always run forced, so even ignored records are reported to the callback.
        checkUpdateInternal(context.getApplicationContext(), true, callback);
    }

    private void checkUpdateInternal(final Context context, final boolean force, final UpdateCallback callback) {
        UpdateInfo updateInfo = store.getUpdateInfo();
        // Passing callback == null as launch means the screen is opened only when no callback will
        // receive the record.
        if (!isUpdateAvailable(context, PackageHelper.getVersionCode(context), updateInfo, force, callback == null)) {
            // 连着北斗设备的WIFI时上不了外网：有回调的检查直接以 -2 结束
            if (NetworkState.getInstance().isLocationReady() && callback != null) {
                callback.onError(-2, context.getString(R.string.o_connectOutWifi));
            } else if (isAutoCheckAllowed(context) || force) {
                requestUpdateInfo(context, force, callback);
            }
        } else if (callback != null) {
            // With a callback, the stored record is handed over instead of opening the screen.
            callback.onUpdate(updateInfo);
        }
    }

    /**
     * True when the update flag is off or the device is on WiFi; with the flag on and no WiFi,
     * non-forced checks skip the server.
     */
    private boolean isAutoCheckAllowed(final Context context) {
        return !UpdateFlag.getEnabled() || NetworkUtils.isWifiNetwork(context);
    }

    /**
     * Fetches update info and, per response, reports nothing new, opens the screen or calls back;
     * a network error becomes onError with code -1.
     */
    private void requestUpdateInfo(final Context context, final boolean force, final UpdateCallback callback) {
        RxUtils.subscribeIo(
                UpdateApi.getInstance()
                        .getService()
                        .checkUpdate(48)
                ,new rx.Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onError(-1, "获取更新信息错误");
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleUpdate((UpdateInfo) o);
                    }

                    public void handleUpdate(UpdateInfo updateInfo) {
                        com.orhanobut.logger.Logger.i(updateInfo.toString());
                        if (updateInfo.android_code > PackageHelper.getVersionCode(context)) {
                            UpdateInfo update = store.getUpdateInfo();
                            // The ignore holds only for non-forced checks and versions not newer
                            // than the ignored one; e.g. installed 10, ignored 12, server 12 ends
                            // here, but server 13 falls through to the else branch.
                            if (!force
                                    && update != null
                                    && update.ignore
                                    && updateInfo.android_code <= update.android_code)
                            {
                                if (callback != null) {
                                    callback.onStart();
                                }
                            }
                            else
                            {
                                if (callback == null) {
                                    launchUpdate(context, updateInfo);
                                } else {
                                    callback.onUpdate(updateInfo);
                                }
                                store.saveUpdateInfo(updateInfo);
                            }
                        } else {
                            // Server version not newer than installed: callbacks get onStart,
                            // other callers get nothing.
                            if (callback != null) {
                                callback.onStart();
                            }
                        }
                    }
                }
        );
    }

    @Override
    public void launchUpdate(Context context, UpdateInfo updateInfo) {
        launcher.launch(context, updateInfo);
    }



    /**
     * check update soon when app launched
     * @param context application context
     */
    private void checkOnLaunch(Context context) {
        UpdateInfo updateInfo = store.getUpdateInfo();
        int currentVersionCode = PackageHelper.getVersionCode(context);
        // If the cached APK is already valid, isUpdateAvailable has posted the screen launch, so
        // no request is made.
        if (isUpdateAvailable(context, currentVersionCode, updateInfo, false, true)) {
            return;
        }

        boolean isWifi = NetworkUtils.isWifiNetwork(context);
        // Without WiFi nothing more happens at launch.
        if (isWifi) {
            downloadNewerVersion(context, currentVersionCode, updateInfo);
        }
    }


    /**
     * True only when the record is newer than the installed version, its cached APK passes the
     * checker, and it is not ignored unless the record or the caller forces it.
     */
    private boolean isUpdateAvailable(final Context context, final int currentVersionCode,
                                      final UpdateInfo updateInfo, boolean force, boolean launch)
    {
        if (updateInfo != null) {
            if (updateInfo.android_code > currentVersionCode) {     //  if update version is greater than local
                File apk = store.getApkFile(context, updateInfo);
                if (apkChecker.isApkValid(context, apk, updateInfo)) {      //  if apk valid
                    if (!updateInfo.ignore || updateInfo.android_force || force) {      //  if not ignored or it's a force update or force() called
                        if (launch) {
                            // Opens the screen 1000 ms later on the main thread; true is returned
                            // at once, before the screen opens.
                            mainHandler.postDelayed(() -> launchUpdate(context, updateInfo), 1000);
                        }
                        return true;
                    }
                }
            }
        }
        

        return false;
    }

    /**
     * Starts a silent download when the server version is newer than installed and there is no
     * cached record, or the server version is newer than it, or it is the same version and not
     * ignored; e.g. installed 10, cache 12 ignored: server 12 is skipped, server 13 is downloaded.
     */
    private void downloadNewerVersion(final Context context, final int currentVersionCode, final UpdateInfo cacheUpdate) {

        UpdateApi.getInstance()
                .getService()
                .checkUpdate(48)
                .subscribe(new rx.Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        com.orhanobut.logger.Logger.e("获取更新信息失败");
                    }

                    @Override
                    public void onNext(Object o) {
                        handleUpdate((UpdateInfo) o);
                    }

                    public void handleUpdate(UpdateInfo updateInfo) {
                        if (updateInfo.android_code > currentVersionCode
                                && (cacheUpdate == null
                                    || updateInfo.android_code > cacheUpdate.android_code
                                    || (cacheUpdate.android_code == updateInfo.android_code && !cacheUpdate.ignore))) {
                            silentDownloader.downloadSilently(context, updateInfo);
                            // Stored right after the download starts, so later checks look for
                            // this record's APK.
                            store.saveUpdateInfo(updateInfo);
                        }
                    }
                });
    }
}
