/*
 * Downloads an update APK inside a started Android service, reports progress through a
 * notification and a local broadcast, and then hands the file to the system installer or to an
 * in-app prompt. start() puts the UpdateInfo and a DownAction into the intent. onStartCommand
 * begins a download only while none is running; otherwise it may raise the current action to one
 * of higher level. download() runs on an io-scheduler thread, and its RxVolley callbacks update
 * the shared progress, downloading flag and notification builder. The action held at each moment
 * decides whether the notification, install screen or prompt appears.
 */
package cn.velbetra.api.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;

import cn.velbetra.api.broadcast.registrar.LocalBroadcastRegistrar;
import cn.velbetra.api.db.table.UpdateInfo;
import cn.velbetra.api.util.Logger;
import cn.velbetra.api.update.contract.UpdatePrompter;
import cn.velbetra.api.update.contract.UpdateStore;
import cn.velbetra.api.update.impl.DefaultUpdatePrompter;
import cn.velbetra.api.update.impl.DefaultUpdateStore;

import com.kymjs.rxvolley.client.ProgressListener;
import com.shizhefei.mvc.data.Data3;

import hsx.app.R;
import hsx.app.manager.ActivityStack;

import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * <p>
 * <b>Description：</b>
 * 下载apk
 * <p>
 */
public class DownLoadService extends Service {

    // 是否开始下载
    private boolean downloading = false;

    // 更新内容
    private UpdateInfo updateInfo;

    // 下载进度
    private int progress = 0;

    // 当前执行更新操作的安装
    private DownAction action = DownAction.SHOW_NOTIFY;

    /**
     * Used only by installSilently, to show an in-app prompt in the SILENCE_SHOW case.
     */
    private UpdatePrompter installer = new DefaultUpdatePrompter();

    /**
     * Used only to resolve the target APK file for an UpdateInfo.
     */
    private UpdateStore downloader = new DefaultUpdateStore();

    // 安装包下载完整路径
    private String apkPath;

    // 通知管理器
    private NotificationManager notificationManager;

    // 通知构建器
    private Notification.Builder notificationBuilder;

    /**
     * Defaults to SHOW_NOTIFY, so progress is shown in a notification and the install screen opens
     * when the download finishes.
     */
    public static void start(Context context, UpdateInfo update) {
        Intent intent = new Intent(context, DownLoadService.class);
        intent.putExtra(UpdateExtras.UPDATE_INFO, update);
        intent.putExtra(UpdateExtras.UPDATE_ACTION, DownAction.SHOW_NOTIFY);
        context.startService(intent);
    }

    /**
     * While a download is running, the action passed here replaces the current one only if its
     * level is higher.
     */
    public static void start(Context context, UpdateInfo update, DownAction action) {
        Intent intent = new Intent(context, DownLoadService.class);
        intent.putExtra(UpdateExtras.UPDATE_INFO, update);
        intent.putExtra(UpdateExtras.UPDATE_ACTION, action);
        context.startService(intent);
    }

    /**
     * Stopping leads to onDestroy, which removes the notification with id 301.
     */
    public static void stop(Context context) {
        Intent intent = new Intent(context, DownLoadService.class);
        context.stopService(intent);
    }

    /**
     * The service is only started, never bound.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 第一次创建服务时调用
     */
    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // One builder is kept and reused, so every progress update edits the same notification
        // instead of building a new one.
        notificationBuilder = new Notification.Builder(this);
        // The maximum is 100 because progress is kept as a whole percentage.
        notificationBuilder.setProgress(100, progress, false);
        notificationBuilder.setSmallIcon(R.drawable.o_notification);
        notificationBuilder.setContentTitle("下载中");
        notificationBuilder.setContentText("0 %");
        notificationBuilder.setTicker("开始下载");
        notificationBuilder.setOngoing(true);
        // setPriority is only available from API 16.
        if (Build.VERSION.SDK_INT >= 16) {
            notificationBuilder.setPriority(Notification.PRIORITY_HIGH);
        }
    }

    /**
     * 每次启动服务时调用
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 收到更新信息且未在下载时，开始下载
        if (intent != null && intent.getExtras() != null && intent.getExtras().containsKey(UpdateExtras.UPDATE_INFO) && !downloading) {
            updateInfo = (UpdateInfo) intent.getExtras().get(UpdateExtras.UPDATE_INFO);
            if (updateInfo != null && !downloading) {
                // The path is fixed before the download starts, so download() and the success
                // callback use the same file.
                apkPath = downloader.getApkFile(this, updateInfo).getAbsolutePath();
                // The flag is set before the asynchronous work begins, so a second start arriving
                // in the meantime takes the else branch instead of starting another download.
                downloading = true;
                // just() emits one item and then completes, so download() runs once from
                // onCompleted on an io thread, off the main thread.
                Observable.just("").subscribeOn(Schedulers.io()).subscribe(new Subscriber<Object>() {

                    @Override
                    public void onCompleted() {
                        download();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {

                    }
                });
                // Without an UPDATE_ACTION extra, the action keeps its previous value, which is
                // initially SHOW_NOTIFY.
                if (intent.getExtras().containsKey(UpdateExtras.UPDATE_ACTION)) {
                    this.action = (DownAction) intent.getExtras().get(UpdateExtras.UPDATE_ACTION);
                }
            }
        } else {
            // 如果正在下载，新操作级别更高时切换为新操作
            if (downloading) {
                DownAction action = null;
                if (intent != null && intent.getExtras() != null) {
                    if (intent.getExtras().containsKey(UpdateExtras.UPDATE_ACTION)) {
                        action = (DownAction) intent.getExtras().get(UpdateExtras.UPDATE_ACTION);
                    }
                }
                // Only a strictly higher level replaces the action; an equal or lower level is
                // ignored.
                if (action != null && action.level > this.action.level) {
                    this.action = action;
                    // Switching to SHOW_NOTIFY posts the current state right away, because earlier
                    // updates were not shown under the old action.
                    if (this.action == DownAction.SHOW_NOTIFY) {
                        updateNotification();
                    }
                }
            } else {
                // An intent without update info while idle has nothing to do, so the service stops
                // itself.
                stopSelf();
            }
        }

        // Returns the default Service result, which for current targets is START_STICKY; a restart
        // with a null intent while idle reaches stopSelf above.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 服务销毁时调用
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // If destroyed mid-download, the ongoing flag is cleared and the notification reposted
        // before it is cancelled.
        if (downloading) {
            notificationBuilder.setOngoing(false);
            updateNotification();
        }
        cancelNotification();
    }

    /**
     * 下载
     */
    private void download() {
        Logger.info("开始下载");
        // 请求下载
        com.kymjs.rxvolley.RxVolley.download(apkPath, updateInfo.android_url, new ProgressListener() {
            @Override
            public void onProgress(long downloadedSize, long allSize) {
                // The float division keeps the fraction: 512 of 2048 bytes gives 0.25 × 100 = 25,
                // while integer division would give 0.
                int progress = (int)(((float) downloadedSize) / allSize * 100);
                // Only an increase is acted on, so the notification and broadcast fire at most
                // once per whole percent.
                if (progress > DownLoadService.this.progress) {
                    DownLoadService.this.progress = progress;
                    notificationBuilder.setProgress(100, DownLoadService.this.progress, false);
                    notificationBuilder.setContentText(DownLoadService.this.progress + " %");
                    updateNotification();
                    Logger.debug("下载" + DownLoadService.this.progress + "%");
                    sendProgress(DownLoadService.this.progress, DownResponse.ING, "");
                }
            }
        }, new com.kymjs.rxvolley.client.HttpCallback(){
            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // The flag is reset so a later start can try the download again.
                downloading = false;
                notificationBuilder.setOngoing(false);
                notificationBuilder.setContentTitle("下载失败");
                updateNotification();
                // Reports the last percentage reached before the failure.
                sendProgress(progress, DownResponse.ERROR, "下载失败");
                DownLoadService.this.stopSelf();
                Logger.error("下载失败");
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                downloading = false;
                notificationBuilder.setProgress(100, 100, false);
                notificationBuilder.setContentText("100 %");
                notificationBuilder.setContentTitle("下载完成");
                notificationBuilder.setOngoing(false);
                updateNotification();
                sendProgress(progress, DownResponse.OK, "下载完成");
                // installApk acts only for SHOW_NOTIFY and installSilently only for SILENCE_SHOW,
                // so at most one of them does anything.
                installApk(new File(apkPath));
                stopSelf();
                installSilently();
                Logger.info("下载完成");
            }
        });
    }

    /**
     * 发送进度给各个模块
     */
    private void sendProgress(int progress, DownResponse response, String msg) {
        // Receivers match on this action string; the Data3 carries the percentage, the
        // DownResponse and a message.
        Intent intent = new Intent("cn.velbetra.api.downloadProgress");
        intent.putExtra(UpdateExtras.UPDATE_PROGRESS, new Data3<>(progress, response, msg));
        LocalBroadcastRegistrar.getInstance(this).send(intent);
    }

    /**
     * 更新进度通知
     */
    private void updateNotification() {
        if (this.action == DownAction.SHOW_NOTIFY) {
            if (Build.VERSION.SDK_INT >= 16) {
                // The fixed id 301 makes each call replace the same notification, and
                // cancelNotification removes it by the same id.
                notificationManager.notify(301, notificationBuilder.build());
            } else {
                // Before API 16, build() is not available, so getNotification is used.
                notificationManager.notify(301, notificationBuilder.getNotification());
            }
        }
    }

    /**
     * 取消通知
     */
    private void cancelNotification() {
        notificationManager.cancel(301);
    }

    /**
     * 安装
     */
    private void installApk(File file) {
        if (this.action == DownAction.SHOW_NOTIFY) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file),
                        "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(file),
                        "application/vnd.android.package-archive");
            }
            startActivity(intent);
        }
    }

    private void installSilently() {
        // The prompt is shown only when the app is in the foreground; otherwise the downloaded
        // file is left without a prompt.
        if (this.action == DownAction.SILENCE_SHOW && !ActivityStack.getInstance().isInBackground()) {
            // 下载之后，在activity处弹出提醒
            installer.showPrompt(this, updateInfo);
        }
    }

}
