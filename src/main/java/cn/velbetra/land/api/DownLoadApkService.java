/*
 * Runs an Android started service that downloads an APK from the URL passed in its start intent,
 * shows progress in an ongoing notification, and opens the system installer once the file arrives.
 * onStartCommand accepts a request only while downloading is false. It picks a random target file
 * under a cache "temp" directory and hands startDownload to the RxJava io scheduler. Later start
 * requests during a download can only raise the DownAction level, and that level decides whether
 * showNotification posts anything. The progress, builder, downloading and downAction fields are
 * shared by the start path, the progress listener and the download subscriber.
 */
package cn.velbetra.land.api;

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

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.util.StringUtils;
import cn.velbetra.update.DownAction;
import cn.velbetra.update.network.DownloadApi;
import cn.velbetra.update.network.progress.ProgressListener;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 下载apk服务
 */
public class DownLoadApkService extends Service {
    /**
     * Every notify and cancel uses this single id, so each update replaces the previous
     * notification instead of adding one.
     */
    public static final int NOTIFY_ID = 302;

    private static final String TEMP_DIR_NAME = "temp";

    /**
     * Highest whole percentage shown so far. The listener posts only when a new value exceeds it,
     * so repeated callbacks at the same percentage cost nothing.
     */
    private int progress = 0;
    private NotificationManager notificationManager;
    private Notification.Builder builder;

    private String downloadUrl;
    //apk文件路径
    private String apkPath;
    /**
     * Blocks a second download in onStartCommand. In onDestroy it decides whether the notification
     * is kept and made dismissible or is cancelled.
     */
    private boolean downloading = false;
    private DownAction downAction = DownAction.SHOW_NOTIFY;

    /**
     * Same as the three-argument overload with DownAction.SHOW_NOTIFY.
     */
    public static void start(Context context, String downUrl) {
        Intent intent = new Intent(context, DownLoadApkService.class);
        intent.putExtra("updateInfo", downUrl);
        intent.putExtra("updateAction", DownAction.SHOW_NOTIFY);
        context.startService(intent);
    }

    public static void start(Context context, String downUrl, DownAction action) {
        Intent intent = new Intent(context, DownLoadApkService.class);
        intent.putExtra("updateInfo", downUrl);
        intent.putExtra("updateAction", action);
        context.startService(intent);
    }

    public static void stop(Context context) {
        Intent intent = new Intent(context, DownLoadApkService.class);
        context.stopService(intent);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        builder = new Notification.Builder(this);
        builder.setProgress(100, progress, false);
        builder.setSmallIcon(R.drawable.notification);
        builder.setContentTitle("下载中");
        builder.setContentText("0 %");
        builder.setTicker("开始下载");
        builder.setOngoing(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            builder.setPriority(Notification.PRIORITY_HIGH);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A new download needs an "updateInfo" extra and no download in progress. Every other
        // intent, including a null one, goes to the else branch.
        if (intent != null && intent.getExtras() != null && intent.getExtras().containsKey("updateInfo") && !downloading) {

            downloadUrl = intent.getExtras().getString("updateInfo");

            if (downloadUrl != null && !downloading) {
                apkPath = getApkFile().getAbsolutePath();
                downloading = true;
                // just("") emits one item and completes on an io thread. onCompleted is what calls
                // startDownload, so the network work never starts on the main thread.
                rx.Observable.just("").subscribeOn(Schedulers.io()).subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        startDownload();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {

                    }
                });

                // If the intent has no "updateAction" extra, the previous value, SHOW_NOTIFY by
                // default, is kept.
                if (intent.getExtras().containsKey("updateAction")) {
                    downAction = (DownAction) intent.getExtras().get("updateAction");
                }
            }
        } else {
            if (downloading) {
                if (intent != null && intent.getExtras() != null && intent.getExtras().containsKey("updateAction")) {
                    DownAction downAction = (DownAction) intent.getExtras().get("updateAction");
                    // A later request can only raise the stored action's level, never lower it.
                    // When it becomes SHOW_NOTIFY, the current state is posted at once because
                    // earlier updates were suppressed.
                    if (downAction != null && downAction.level > this.downAction.level) {
                        this.downAction = downAction;
                        if (this.downAction == DownAction.SHOW_NOTIFY) {
                            showNotification();
                        }
                    }
                }
            } else {
                // Nothing is downloading and the intent carries no usable request, so the service
                // has no work.
                this.stopSelf();
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (downloading) {
            builder.setOngoing(false);
            showNotification();
        } else {
            cancelNotification();
        }

    }

    private void startDownload() {
        Logger.i("开始下载");
        builder.setProgress(100, 0, false);
        builder.setContentText("0 %");
        showNotification();
        Logger.d("下载0%");

        DownloadApi api = new DownloadApi(HsxApi.getApiUrl(), new ProgressListener() {

            @Override
            public void onProgress(long bytesRead, long contentLength, boolean done) {
                // Float division keeps the fraction. For example, 512 of 2048 bytes gives 0.25 ×
                // 100 = 25. With a content length of -1 the result is negative, and the check
                // below ignores it.
                int p = (int) ((float) bytesRead / contentLength * 100.0F);
                if (p > progress) {
                    progress = p;
                    builder.setProgress(100, progress, false);
                    builder.setContentText(progress + " %");

                    showNotification();
                    Logger.d("下载" + progress + "%");
                }
            }
        });

        // onNext receives the emitted item as an InputStream and finishes the download. onError
        // marks the notification as failed and stops the service.
        api.downloadApk(downloadUrl, new File(apkPath), new Subscriber() {
            @Override
            @SuppressWarnings("unchecked")
            public void onNext(Object o) {
                onDownloadComplete((InputStream) o);

            }

            @Override
            public void onCompleted() {
                downloading = false;
            }

            @Override
            public void onError(Throwable e) {
                builder.setOngoing(false);
                builder.setContentTitle("下载失败");
                showNotification();
                DownLoadApkService.this.stopSelf();
                Logger.e("下载失败");
            }

            // Closes the stream and only logs a close failure. It then shows 100 %, makes the
            // notification dismissible, launches the installer and stops the service.
            public void onDownloadComplete(InputStream inputStream) {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                builder.setProgress(100, 100, false);
                builder.setContentText("100 %");
                builder.setContentTitle("下载完成");

                builder.setOngoing(false);
                showNotification();
                installApk(new File(apkPath));
                DownLoadApkService.this.stopSelf();
                Logger.i("下载完成");
            }
        });
    }

    private void showNotification() {
        if (downAction == DownAction.SHOW_NOTIFY) {
            // Notification.Builder.build() exists from API 16. Older releases use the deprecated
            // getNotification().
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                notificationManager.notify(NOTIFY_ID, builder.build());
            } else {
                notificationManager.notify(NOTIFY_ID, builder.getNotification());
            }
        }
    }

    private void cancelNotification() {
        notificationManager.cancel(NOTIFY_ID);
    }

    private void installApk(File apkFile) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apkFile), "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }

    /**
     * A random six-character name gives each call a new file. External cache is preferred and
     * internal cache is the fallback. The "temp" directory is not created here.
     */
    public File getApkFile() {
        String apkFileName = StringUtils.randomString(6) + ".apk";
        String apkFileParentPath = getExternalCacheDir() != null
                ? getExternalCacheDir().getAbsolutePath() + File.separator + TEMP_DIR_NAME
                : getCacheDir().getAbsolutePath() + File.separator + TEMP_DIR_NAME;

        return new File(apkFileParentPath, apkFileName);
    }

}
