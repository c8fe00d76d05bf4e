/*
 * Prompt for a mandatory update that the user cannot close: back does nothing and there is no
 * close or ignore control. The button installs a verified apk already on disk or starts a
 * download. Progress arrives through a DownloadReceiver that is created in onCreate, registered on
 * a download click and unregistered in onDestroy. When the state reaches OK the installer opens at
 * once; on ERROR the button comes back for a retry.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velbetra.api.broadcast.contract.ResultCallback;
import cn.velbetra.api.db.table.UpdateInfo;
import cn.velbetra.api.update.DownAction;
import cn.velbetra.api.update.DownLoadService;
import cn.velbetra.api.update.DownResponse;
import cn.velbetra.api.update.contract.ApkVerifier;
import cn.velbetra.api.update.contract.UpdateStore;
import cn.velbetra.api.update.impl.DefaultApkVerifier;
import cn.velbetra.api.update.impl.DefaultUpdateStore;
import cn.velbetra.api.update.receiver.DownloadReceiver;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.shizhefei.mvc.data.Data3;

import hsx.app.R;
import hsx.app.R2;

import java.io.File;

public class UpdateForceActivity extends AppCompatActivity {

    /**
     * Needs FLAG_ACTIVITY_NEW_TASK because the prompter may get the application context.
     * NO_ANIMATION leaves the entry effect to the view animation in onCreate.
     */
    public static void start(Context context, UpdateInfo updateInfo) {
        Intent intent = new Intent(context, UpdateForceActivity.class);
        intent.putExtra("updateInfo", updateInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    @BindView(R2.id.o_rootContainer)
    CardView rootView;
    @BindView(R2.id.o_btnUpdate)
    Button btnUpdate;
    @BindView(R2.id.o_numPb)
    NumberProgressBar numPb;
    @BindView(R2.id.o_tvVersionCode)
    TextView tvVersionCode;
    @BindView(R2.id.o_tvVersionDescription)
    TextView tvVersionDescription;
    @BindView(R2.id.o_tvApkStandby)
    TextView tvApkStandby;

    private UpdateInfo updateInfo;

    /**
     * Created in each onCreate but registered only when the button starts a download.
     */
    private DownloadReceiver downloadReceiver;

    private UpdateStore store = new DefaultUpdateStore();
    private ApkVerifier verifier = new DefaultApkVerifier();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.o_activity_update_force);

        ButterKnife.bind(this);

        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            if (intent.getExtras().containsKey("updateInfo")) {
                updateInfo = (UpdateInfo) intent.getExtras().get("updateInfo");
                if (updateInfo != null) {
                    tvVersionCode.setText(getString(R.string.o_version, updateInfo.android_version));
                    tvVersionDescription.setText(updateInfo.android_info);
                    File file = store.getApkFile(this, updateInfo);
                    // Uses the same check as the button handler, so a visible hint means a click
                    // installs without downloading.
                    if (verifier.isApkValid(this, file, updateInfo)) {
                        tvApkStandby.setVisibility(View.VISIBLE);
                    } else {
                        tvApkStandby.setVisibility(View.GONE);
                    }
                }
            }
        }
        // getValue2 gives the state that picks the branch, and getValue1 carries the progress for
        // ING.
        downloadReceiver=new DownloadReceiver(this, new ResultCallback<Data3<Integer, DownResponse, String>>() {
            @Override
            public void accept(Context context,Data3<Integer, DownResponse, String> data) {
                switch (data.getValue2()) {
                    case ING:
                        numPb.setProgress(data.getValue1());
                        break;
                    // The button is restored as an install button so the user can reopen the
                    // installer, and the installer starts at once with the path rebuilt from the
                    // record.
                    case OK:
                        numPb.setVisibility(View.GONE);
                        btnUpdate.setVisibility(View.VISIBLE);
                        btnUpdate.setText("点击安装");

                        File file=store.getApkFile(UpdateForceActivity.this,updateInfo);
                        installApk(file);
                        break;
                    // The triple's third value is not used. The button shows a retry label, and
                    // clicking it runs onUpdateClick again.
                    case ERROR:
                        numPb.setVisibility(View.GONE);
                        btnUpdate.setVisibility(View.VISIBLE);
                        btnUpdate.setText("下载出错，点击重试");
                        break;
                }
            }
        });
        // A view animation on the root card replaces the activity transition that the launch flag
        // turned off.
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.o_anim_enter);
        rootView.startAnimation(anim);
    }

    @OnClick(R2.id.o_btnUpdate)
    public void onUpdateClick(View v) {
        File file = store.getApkFile(this, updateInfo);
        if (verifier.isApkValid(this, file, updateInfo)) {
            //有apk文件，直接安装
            installApk(file);
        } else {
            //请求下载apk
            numPb.setVisibility(View.VISIBLE);
            // Hiding the button prevents a second start until the receiver reports OK or ERROR.
            v.setVisibility(View.GONE);
            // Registered before the service starts, so the first progress broadcast can be
            // received. A retry calls this again, which has no effect because register checks its
            // flag.
            downloadReceiver.register();
            DownLoadService.start(this, updateInfo, DownAction.SILENCE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Has no effect when no download was started, because unregister checks the registered
        // flag.
        downloadReceiver.unregister();
    }

    /**
     * Left empty, so the back key does not close this screen.
     */
    @Override
    public void onBackPressed() {
        //拦截back事件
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
        // From Android N a file Uri passed to another app throws, so the apk is shared through the
        // package's FileProvider with a read grant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file), "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }

        startActivity(intent);
    }
}
