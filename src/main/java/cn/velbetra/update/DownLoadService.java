/*
 * Downloads an update APK in a started Android service and reports progress through an optional
 * notification and local broadcasts. start puts an UpdateInfo and a DownAction into the intent;
 * onStartCommand resolves the target file, marks the service busy and, on an IO thread, runs
 * startDownload, which drives DownloadApi. Progress callbacks update the shared notification
 * builder and broadcast percent, status and message. When the stream arrives the notification is
 * finished, the installer or a prompt is launched depending on the mode, and the service stops; on
 * error the user is sent to a browser download page.
 */
package cn.velbetra.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.base.ActivityStack;
import cn.velbetra.anshang.util.browser.NavigationUtils;
import cn.velbetra.land.api.HsxApi;
import utils.ToastUtil;
import cn.velbetra.land.model.db.table.UpdateInfo;
import cn.velbetra.update.api.UpdateLauncher;
import cn.velbetra.update.api.UpdateStore;
import cn.velbetra.update.impl.ActivityLauncher;
import cn.velbetra.update.impl.UpdateStoreImpl;
import cn.velbetra.update.network.DownloadApi;
import cn.velbetra.update.network.progress.ProgressListener;
import cn.velbetra.update.receiver.LocalBroadcastHelper;

import com.orhanobut.logger.Logger;
import com.shizhefei.mvc.data.Data3;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

import static cn.velbetra.update.UpdateConstants.KEY_UPDATE_ACTION;
import static cn.velbetra.update.UpdateConstants.KEY_UPDATE_INFO;
import static cn.velbetra.update.UpdateConstants.KEY_UPDATE_PROGRESS;
import static cn.velbetra.update.UpdateConstants.NOTIFICATION_ID;

/**
 * 下载相关类
 */

public class DownLoadService extends Service {

    /**
     * Built once in onCreate and changed in place by every stage, so title, text and progress
     * carry over between posts.
     */
    private Notification.Builder notificationBuilder;
    private NotificationManager notificationManager;
    /**
     * Set from the first accepted start intent; later intents during a download never replace it.
     */
    private UpdateInfo updateInfo;
    /**
     * Absolute path resolved before the download starts; the same file is later handed to the
     * installer.
     */
    private String apkPath;
    /**
     * Set before the IO hop so a second start command arriving meanwhile goes to the upgrade
     * branch; cleared only by the download's onCompleted.
     */
    private boolean downloading = false;
    /**
     * Percent from 0 to 100 that only ever grows; each new reading in onProgress is compared
     * against it.
     */
    private int progress = 0;
    /**
     * Current feedback mode, ranked by DownAction.level; it can be raised during a download but
     * never lowered.
     */
    private DownAction action = DownAction.SHOW_NOTIFY;
    private UpdateLauncher silentPrompter;
    private UpdateStore pathResolver;

    public DownLoadService() {
        silentPrompter = new ActivityLauncher();
        pathResolver = new UpdateStoreImpl();
    }

    /**
     * Defaults to SHOW_NOTIFY, the most visible mode.
     */
    public static void start(Context context, UpdateInfo updateInfo) {
        Intent intent = new Intent(context, DownLoadService.class);
        intent.putExtra(KEY_UPDATE_INFO, updateInfo);
        intent.putExtra(KEY_UPDATE_ACTION, DownAction.SHOW_NOTIFY);
        context.startService(intent);
    }

    public static void start(Context context, UpdateInfo updateInfo, DownAction action) {
        Intent intent = new Intent(context, DownLoadService.class);
        intent.putExtra(KEY_UPDATE_INFO, updateInfo);
        intent.putExtra(KEY_UPDATE_ACTION, action);
        context.startService(intent);
    }

    public static void stop(Context context) {
        Intent intent = new Intent(context, DownLoadService.class);
        context.stopService(intent);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service: no binding is offered.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        notificationBuilder = new Notification.Builder(this);
        // Max of 100 so the bar holds the percent directly.
        notificationBuilder.setProgress(100, progress, false);
        notificationBuilder.setSmallIcon(R.drawable.notification);
        notificationBuilder.setContentTitle("下载中");
        notificationBuilder.setContentText("0 %");
        notificationBuilder.setTicker("开始下载");
        notificationBuilder.setOngoing(true);
        // setPriority exists only from API 16; 1 is the high priority level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notificationBuilder.setPriority(1);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Starts a download only when the intent carries update info and nothing is running; a
        // running download goes to the upgrade branch, and anything else stops the service.
        if (intent != null && intent.getExtras() != null && intent.getExtras().containsKey(KEY_UPDATE_INFO)
                && !downloading) {
            updateInfo = (UpdateInfo) intent.getExtras().get(KEY_UPDATE_INFO);
            if (updateInfo != null && !downloading) {
                //这里去解析下载路径
                apkPath = pathResolver.getApkFile(this, updateInfo).getAbsolutePath();

                downloading = true;
                // The single empty item is ignored; completion on the IO scheduler is what
                // triggers startDownload, keeping the setup off the main thread.
                Observable.just("").subscribeOn(Schedulers.io()).subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        startDownload();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object s) {

                    }
                });
                // Without an action extra the previous mode, initially SHOW_NOTIFY, is kept.
                if (intent.getExtras().containsKey(KEY_UPDATE_ACTION)) {
                    action = (DownAction) intent.getExtras().get(KEY_UPDATE_ACTION);
                }
            }
        } else if (downloading) {
            if (intent != null && intent.getExtras() != null && intent.getExtras().containsKey(KEY_UPDATE_ACTION)) {
                DownAction action = (DownAction) intent.getExtras().get(KEY_UPDATE_ACTION);
                // Only a higher level wins: running at SILENCE(1), a SHOW_NOTIFY(3) request
                // upgrades and immediately posts the current progress, while SILENCE_SHOW(2)
                // arriving at SHOW_NOTIFY(3) is ignored.
                if (action != null && action.level > this.action.level) {
                    this.action = action;
                    if (this.action == DownAction.SHOW_NOTIFY)
                        updateNotification();
                }
            }
        } else {
            stopSelf();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // If the service is destroyed mid-download the notification stays but becomes clearable;
        // otherwise it is removed.
        if (downloading) {
            //下载未完成时关闭服务, 通知改为可清除
            notificationBuilder.setOngoing(false);
            updateNotification();
        } else {
            cancelNotification();
        }
    }

    /**
     * 开始下载
     */
    private void startDownload() {
        Logger.i("开始下载");

        // Resets bar and text to zero before the first listener callback arrives.
        notificationBuilder.setProgress(100, 0, false);
        notificationBuilder.setContentText("0 %");
        updateNotification();
        Logger.v("下载" + 0 + "%");
        // The first broadcast uses the field, which is 0 on a fresh service.
        sendProgress(progress, DownResponse.ING, "");

        new DownloadApi(HsxApi.getApiUrl(), new ProgressListener() {
            @Override
            public void onProgress(long current, long total, boolean done) {
                // Float division keeps the fraction: 512 of 2048 bytes gives 0.25 * 100 = 25,
                // whereas long division would give 0 until the very end.
                int progressNew = (int) (current / (float) total * 100);
                // Only strictly higher whole percents update the notification and broadcast,
                // capping updates at about a hundred per download.
                if (progressNew > progress) {
                    progress = progressNew;
                    notificationBuilder.setProgress(100, progress, false);
                    notificationBuilder.setContentText(progress + " %");
                    updateNotification();
                    Logger.v("下载" + progress + "%");
                    sendProgress(progress, DownResponse.ING, "");
                }
            }
        }).downloadApk(updateInfo.android_url, new File(apkPath), new Subscriber() {
            @Override
            public void onCompleted() {
                // Clears the busy flag so a later start command can begin a new download.
                downloading = false;
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                //这里handle下载异常
                Uri uri = Uri.parse(getApplicationContext().getString(R.string.downUrl));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                notificationBuilder.setOngoing(false);
                notificationBuilder.setContentTitle("下载失败");
                notificationBuilder.setContentIntent(pendingIntent);
                updateNotification();
                // Listeners get ERROR together with the last reached percent.
                sendProgress(progress, DownResponse.ERROR, "下载失败");

                stopSelf();
                Logger.e("下载失败");


                ToastUtil.with(getApplicationContext()).show("下载失败,请浏览器中下载");
                // Besides the notification, the same page is opened in the browser right away.
                NavigationUtils.openBrowser(getApplicationContext(), getApplicationContext().getString(R.string.downUrl));

            }

            @Override
            public void onNext(Object response) {
                handleStream((InputStream) response);
            }

            public void handleStream(InputStream inputStream) {
                if (inputStream != null) {
                    try {
                        // The stream is only closed here; nothing is read from it.
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Forces the bar to full regardless of the last reported percent.
                notificationBuilder.setProgress(100, 100, false);
                notificationBuilder.setContentText("100 %");
                notificationBuilder.setContentTitle("下载完成");
                notificationBuilder.setOngoing(false);
                updateNotification();
                //这里完成了下载
                sendProgress(progress, DownResponse.OK, "下载完成");
                //开始安装
                installApk(new File(apkPath));
                stopSelf();
                //静默状态下当下载完成时才去提示用户
                showSilentPrompt();

                Logger.i("下载完成");
            }
        });
    }

    /**
     * 通知下载进度
     */
    private void sendProgress(int progress, DownResponse downResponse, String message) {
        // Receivers must register for this exact action string to get progress.
        Intent intent = new Intent("cn.velbetra.ocean.downloadProgress");
        // Data3 bundles percent, status and message into one extra under KEY_UPDATE_PROGRESS.
        intent.putExtra(KEY_UPDATE_PROGRESS, new Data3<>(progress, downResponse, message));
        LocalBroadcastHelper.getInstance(this).sendBroadcast(intent);
    }

    /**
     * 更新下载进度
     */
    private void updateNotification() {
        // Silent modes keep the builder updated but never post it, so an upgrade to SHOW_NOTIFY
        // can show the current state at once.
        if (action == DownAction.SHOW_NOTIFY) {
            // build() appeared in API 16; older devices use getNotification().
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
            } else {
                notificationManager.notify(NOTIFICATION_ID, notificationBuilder.getNotification());
            }
        }
    }

    /**
     * 取消掉下载进度
     */
    private void cancelNotification() {
        notificationManager.cancel(NOTIFICATION_ID);
    }

    /**
     * 启动系统的安装程序
     *
     * @param apk 需要安装的文件
     */
    private void installApk(File apk) {
        // Only the notify mode launches the installer; silent modes never do.
        if (action == DownAction.SHOW_NOTIFY) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // From API 24 passing file URIs to another app throws, so a FileProvider content URI
            // with a temporary read grant is used; the authority must match a provider declared as
            // the package name plus .fileprovider.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //添加这一句表示对目标应用临时授权该Uri所代表的文件
                Uri uri = FileProvider.getUriForFile(getBaseContext(), getBaseContext().getPackageName() + ".fileprovider", apk);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
            }
            startActivity(intent);
        }
    }

    private void showSilentPrompt() {
        // Only SILENCE_SHOW prompts, and not while ActivityStack reports the app is exiting.
        if (action == DownAction.SILENCE_SHOW) {
            if (!ActivityStack.getInstance().isExiting()) {
                silentPrompter.launch(this, updateInfo);
            }
        }
    }

}
