/*
 * Shows the about screen. It inflates its layout, makes the toolbar the action bar, and fills
 * tvVersion with the currentVersion string formatted with the app's version name from
 * PackageHelper.
 */
package cn.velbetra.land.ui.setting.about;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.base.activity.BaseActivity;
import cn.velbetra.anshang.util.PackageHelper;

/**
 * 关于我们: the app's name and version.
 */
public class AboutUSActivity extends BaseActivity {

    /**
     * Entry point that builds the explicit intent, so callers need not.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutUSActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        setSupportActionBar((Toolbar) findView(R.id.toolbar));
        TextView versionText = findView(R.id.tvVersion);
        // The version name is the format argument of the currentVersion string resource.
        versionText.setText(getString(R.string.currentVersion, PackageHelper.getVersionName(this)));
    }
}
