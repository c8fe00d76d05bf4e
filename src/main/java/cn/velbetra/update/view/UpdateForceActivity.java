/*
 * Mandatory update dialog with no close, ignore or back path. On the update click, a valid cached
 * package is installed directly. Otherwise the progress bar replaces the button, the
 * DownloadReceiver is registered and DownLoadService starts a download. Progress broadcasts then
 * move the bar: an OK state launches the installer, and an ERROR state brings back the button for
 * a retry. The receiver is unregistered in onDestroy.
 */
package cn.velbetra.update.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velbetra.anshang.R;
import cn.velbetra.land.event.ScreenUtils;
import cn.velbetra.land.model.db.table.UpdateInfo;
import cn.velbetra.update.DownAction;
import cn.velbetra.update.DownLoadService;
import cn.velbetra.update.DownResponse;
import cn.velbetra.update.api.ApkChecker;
import cn.velbetra.update.api.UpdateStore;
import cn.velbetra.update.impl.ApkCheckerImpl;
import cn.velbetra.update.impl.UpdateStoreImpl;
import cn.velbetra.update.receiver.DataCallback;
import cn.velbetra.update.receiver.DownloadReceiver;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.shizhefei.mvc.data.Data3;

import java.io.File;

/**
 * Desc 更新对话框
 */

public class UpdateForceActivity extends AppCompatActivity {

    @BindView(R.id.rootContainer)
    CardView rootView;
    @BindView(R.id.btnUpdate)
    Button btnUpdate;
    @BindView(R.id.tvVersionCode)
    TextView tvVersionCode;
    @BindView(R.id.tvVersionDescription)
    TextView tvVersionDescription;
    @BindView(R.id.tvApkStandby)
    TextView tvApkStandby;
    @BindView(R.id.numPb)
    NumberProgressBar numPb;

    private UpdateStore apkManager = new UpdateStoreImpl(); // 安装包缓存管理类
    private ApkChecker apkChecker = new ApkCheckerImpl(); // 安装包验证
    /**
     * Created in onCreate but subscribed only when a download starts, so progress broadcasts sent
     * before that are never seen.
     */
    private DownloadReceiver downloadReceiver; // 下载进度广播
    private UpdateInfo updateInfo;

    public static void start(Context context, UpdateInfo updateInfo) {
        Intent intent = new Intent(context.getApplicationContext(), UpdateForceActivity.class);
        intent.putExtra("updateInfo", updateInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION); // 去掉自带起场动画
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtils.setupWindow(getWindow());
        setContentView(R.layout.activity_update_force);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if (intent.getExtras() != null && intent.getExtras().containsKey("updateInfo")) {
            updateInfo = (UpdateInfo) intent.getExtras().get("updateInfo");
            if (updateInfo != null) {
                // 更新数据
                tvVersionCode.setText(getString(R.string.version, updateInfo.android_version));
                tvVersionDescription.setText(updateInfo.android_info);
                // 检查安装包
                File apkFile = apkManager.getApkFile(this, updateInfo);
                if (apkChecker.isApkValid(this, apkFile, updateInfo)) {
                    // 安装包可用
                    tvApkStandby.setVisibility(View.VISIBLE);
                } else {
                    tvApkStandby.setVisibility(View.GONE);
                }
            }
        }

        // LocalBroadcastManager delivers through a main-looper handler, so this callback runs on
        // the main thread and can touch the views directly.
        downloadReceiver = new DownloadReceiver(this, new DataCallback<Data3<Integer, DownResponse, String>>() {
            @Override
            public void deliver(Context context, Data3<Integer, DownResponse, String> data) {
                // value2 is the download state and value1 the progress passed straight to the bar;
                // any other state leaves the screen unchanged.
                switch (data.getValue2()) {
                    case ING:
                        numPb.setProgress(data.getValue1()); // 更新进度
                        break;
                    case OK:

                        numPb.setVisibility(View.GONE);
                        btnUpdate.setVisibility(View.VISIBLE);
                        btnUpdate.setText("点击安装");

                        // The file is looked up again from updateInfo instead of being read from
                        // the broadcast, so the store has to return the same path the download was
                        // written to.
                        File apkFile = apkManager.getApkFile(UpdateForceActivity.this, updateInfo);
                        installApk(apkFile);
                        break;
                    case ERROR:
                        numPb.setVisibility(View.GONE);
                        btnUpdate.setVisibility(View.VISIBLE);
                        // Tapping the button again re-enters onUpdateClick, which re-checks the
                        // file and, if it is still invalid, restarts the download; the second
                        // register is ignored by the receiver's flag.
                        btnUpdate.setText("下载出错，点击重试");
                        break;
                    default:
                        break;
                }
            }
        });

        // 进场动画
        overridePendingTransition(R.anim.anim_enter, 0);
    }

    @OnClick(R.id.btnUpdate)
    public void onUpdateClick(View view) {
        File apkFile = apkManager.getApkFile(this, updateInfo);
        if (apkChecker.isApkValid(this, apkFile, updateInfo)) {
            installApk(apkFile);
        } else {
            // 下载进度
            numPb.setVisibility(View.VISIBLE);

            // view is btnUpdate here, since that button is the only one bound to this handler.
            view.setVisibility(View.GONE);
            downloadReceiver.register();
            DownLoadService.start(this, updateInfo, DownAction.SILENCE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregister does nothing when no download was started, so no check is needed here.
        downloadReceiver.unregister();
    }

    @Override
    public void onBackPressed() {
        // 强制更新，屏蔽返回键
    }

    private void installApk(File apkFile) {
        // Same as UpdateActivity.installApk: a FileProvider content URI with a read grant from API
        // 24, and a file URI on older versions.
        Intent intent = new Intent(Intent.ACTION_VIEW);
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
}
