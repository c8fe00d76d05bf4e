/*
 * Dialog-style screen for an optional update. It reads the record from the updateInfo extra, shows
 * the version and description, and shows a hint when a verified apk is already on disk. The update
 * button installs that apk or hands the record to the download service. The ignore text marks the
 * record ignored in the store. Every control closes the screen with the exit animation.
 */
package cn.velbetra.api.update.view;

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

import cn.velbetra.api.db.table.UpdateInfo;
import cn.velbetra.api.update.DownLoadService;
import cn.velbetra.api.update.contract.ApkVerifier;
import cn.velbetra.api.update.contract.UpdateStore;
import cn.velbetra.api.update.impl.DefaultApkVerifier;
import cn.velbetra.api.update.impl.DefaultUpdateStore;

import hsx.app.R;
import hsx.app.R2;

import java.io.File;

public class UpdateActivity extends AppCompatActivity {

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because callers may pass the application context.
     * NO_ANIMATION turns off the system transition, and onCreate applies its own enter animation.
     */
    public static void start(Context context, UpdateInfo updateInfo) {
        Intent intent = new Intent(context, UpdateActivity.class);
        intent.putExtra("updateInfo", updateInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    @BindView(R2.id.o_rootContainer)
    CardView rootView;
    @BindView(R2.id.o_btnUpdate)
    Button btnUpdate;
    @BindView(R2.id.o_imgClose)
    ImageView imgClose;
    @BindView(R2.id.o_tvVersionCode)
    TextView tvVersionCode;
    @BindView(R2.id.o_tvVersionDescription)
    TextView tvVersionDescription;
    @BindView(R2.id.o_tvIgnore)
    TextView tvIgnore;
    @BindView(R2.id.o_tvApkStandby)
    TextView tvApkStandby;

    /**
     * Read once from the launching intent; the click handlers build the apk path from it.
     */
    private UpdateInfo updateInfo;

    /**
     * These are separate instances of the defaults. The file path and the checks match the
     * manager's only because they come from the same record fields.
     */
    private UpdateStore store = new DefaultUpdateStore();
    private ApkVerifier verifier = new DefaultApkVerifier();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.o_activity_update);

        ButterKnife.bind(this);

        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            if (intent.getExtras().containsKey("updateInfo")) {
                updateInfo = (UpdateInfo) intent.getExtras().get("updateInfo");
                if (updateInfo != null) {
                    tvVersionCode.setText(getString(R.string.o_version, updateInfo.android_version));
                    tvVersionDescription.setText(updateInfo.android_info);
                    File file = store.getApkFile(this, updateInfo);
                    // Uses the same verification as the manager, so the hint appears only for an
                    // apk whose code and signer match.
                    if (verifier.isApkValid(this, file, updateInfo)) {
                        tvApkStandby.setVisibility(View.VISIBLE);
                    } else {
                        tvApkStandby.setVisibility(View.GONE);
                    }
                }
            }
        }
        overridePendingTransition(R.anim.o_anim_enter, 0);
    }


    @OnClick(R2.id.o_imgClose)
    public void onClick(View v) {
        onBackPressed();
    }

    @OnClick(R2.id.o_btnUpdate)
    public void onUpdateClick(View v) {
        // Checks again at click time instead of reusing the onCreate result, since the file may
        // have appeared or vanished since then.
        File file = store.getApkFile(this, updateInfo);
        if (verifier.isApkValid(this, file, updateInfo)) {
            //有apk文件，直接安装
            installApk(file);
        } else {
            //请求下载apk
            DownLoadService.start(this, updateInfo);
        }
        // The screen closes in both branches, so no download progress is shown here.
        onBackPressed();
    }

    /**
     * The stored ignored flag makes later non-forced checks skip this version until a record with
     * a higher android_code arrives.
     */
    @OnClick(R2.id.o_tvIgnore)
    public void onIgnoreClick(View view) {
        //忽略并且不再提示
        store.ignoreUpdate(updateInfo);
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // overridePendingTransition is called after finish so that the exit animation applies to
        // this closing activity.
        finish();
        overridePendingTransition(0, R.anim.o_anim_exit);
    }


    /**
     * 安装apk
     */
    private void installApk(File file) {
        //Intent to open the file
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // setFlags replaces all earlier flags, leaving only NEW_TASK before the read grant is
        // added below.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        // From Android N, passing a file Uri to another app throws FileUriExposedException. The
        // file is therefore shared through the FileProvider under the package name plus
        // .fileprovider, with a read grant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file), "application/vnd.android.package-archive");
        } else {
            // Older versions accept a plain file Uri for the package installer.
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }

        startActivity(intent);
    }
}
