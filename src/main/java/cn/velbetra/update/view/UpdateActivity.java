/*
 * Optional update dialog. start launches it with an UpdateInfo extra. onCreate shows the version
 * text and, when a cached package already passes the check, an extra notice. The buttons then
 * install that package, start DownLoadService to fetch it, or record the version as ignored. Every
 * button closes the dialog through onBackPressed, which finishes with a custom exit animation.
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velbetra.anshang.R;
import cn.velbetra.land.event.ScreenUtils;
import cn.velbetra.land.model.db.table.UpdateInfo;
import cn.velbetra.update.DownLoadService;
import cn.velbetra.update.api.ApkChecker;
import cn.velbetra.update.api.UpdateStore;
import cn.velbetra.update.impl.ApkCheckerImpl;
import cn.velbetra.update.impl.UpdateStoreImpl;

import java.io.File;

/**
 * Desc 更新对话框（可以忽略）
 */

public class UpdateActivity extends AppCompatActivity {

    @BindView(R.id.rootContainer)
    CardView rootView;
    @BindView(R.id.btnUpdate)
    Button btnUpdate;
    @BindView(R.id.imgClose)
    ImageView imgClose;
    @BindView(R.id.tvVersionCode)
    TextView tvVersionCode;
    @BindView(R.id.tvVersionDescription)
    TextView tvVersionDescription;
    @BindView(R.id.tvIgnore)
    TextView tvIgnore;
    @BindView(R.id.tvApkStandby)
    TextView tvApkStandby;


    private UpdateStore apkManager = new UpdateStoreImpl(); // 安装包缓存管理类
    private ApkChecker apkChecker = new ApkCheckerImpl(); // 安装包验证
    /**
     * Stays null when the launching intent had no "updateInfo" extra; the click handlers pass it
     * on as it is.
     */
    private UpdateInfo updateInfo;

    /**
     * Uses the application context, so FLAG_ACTIVITY_NEW_TASK is needed for the launch to be
     * allowed outside an activity task; the system transition is turned off because onCreate
     * applies anim_enter instead.
     */
    public static void start(Context context, UpdateInfo updateInfo) {
        Intent intent = new Intent(context.getApplicationContext(), UpdateActivity.class);
        intent.putExtra("updateInfo", updateInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION); // 去掉自带起场动画
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtils.setupWindow(getWindow());
        setContentView(R.layout.activity_update);
        // Binding has to follow setContentView because the views are looked up in the inflated
        // layout.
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

        // 进场动画
        overridePendingTransition(R.anim.anim_enter, 0);
    }

    @OnClick(R.id.imgClose)
    public void onClick(View view) {
        onBackPressed();
    }

    @OnClick(R.id.btnUpdate)
    public void onUpdateClick(View view) {
        // The package is checked again at click time instead of reusing the onCreate result,
        // because the cached file can have changed while the dialog was open.
        File apkFile = apkManager.getApkFile(this, updateInfo);
        if (apkChecker.isApkValid(this, apkFile, updateInfo)) {
            installApk(apkFile);
        } else {
            // 下载
            DownLoadService.start(this, updateInfo);
        }
        onBackPressed();
    }

    @OnClick(R.id.tvIgnore)
    public void onIgnoreClick(View view) {
        // 忽略更新
        apkManager.ignoreUpdate(updateInfo);
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The override must come after finish to replace the closing transition; an enter
        // animation of 0 means the activity revealed underneath is not animated.
        finish();
        // 改变关闭动画
        overridePendingTransition(0, R.anim.anim_exit);

    }

    private void installApk(File apkFile) {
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
