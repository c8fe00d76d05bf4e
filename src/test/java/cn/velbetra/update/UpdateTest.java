/*
 * Robolectric tests of the app's update flow: each test sets the installed version code, opens a
 * screen that checks for updates (settings, main or the boat login), waits for the update dialog's
 * intent and builds that activity from it, then clicks through ignore, download and install. The
 * release the check answers with is the shared "landUpdate" record from store(), which tests edit
 * in place to make it forced or another version. Saved UpdateInfo rows are wiped before each test
 * and the record is put back to optional 2.3.3 (48) after it, so tests don't leak state into each
 * other.
 */
package cn.velbetra.update;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.base.ActivityStack;
import cn.velbetra.land.app.UserManager;
import cn.velbetra.land.model.db.DatabaseManager;
import cn.velbetra.land.model.db.table.UpdateInfo;
import cn.velbetra.land.ui.main.MainActivity;
import cn.velbetra.land.ui.setting.SettingActivity;
import cn.velbetra.test.ServerTest;
import cn.velbetra.update.view.UpdateActivity;
import cn.velbetra.update.view.UpdateForceActivity;
import hsx.app.activity.LoginInvisibleActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 111-115: the update check from settings, at start and from the boat edition, the update dialogs, download,
 * install and ignore. The server's release is 2.3.3 (48); a phone that has 2.3.2 (47) installed is offered it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class UpdateTest extends ServerTest {

    private static final Application APP = RuntimeEnvironment.getApplication();
    /**
     * Relative path used both under the cache directory and in the file-provider URI; its name
     * carries the release's code 48 and version 2.3.3.
     */
    private static final String APK = "update/Hsx_Land_48_2.3.3.apk";

    @Before
    public void nothingCheckedYet() {
        // Removes rows saved by an earlier test, such as the ignore flag that job114 sets, which
        // would otherwise hide the start dialog.
        DatabaseManager.getInstance().deleteAll(UpdateInfo.class);
    }

    @After
    public void releaseIsOptionalAgain() throws Exception {
        // The force and job114 tests change this record in place, so each field they touch is
        // restored here.
        release().addProperty("android_force", false);
        release().addProperty("android_code", 48);
        release().addProperty("android_version", "2.3.3");
    }

    /** The server's release record, as its back office keeps it. */
    private static JsonObject release() throws Exception {
        // Tests change the release by adding properties to this returned object.
        return store().one("landUpdate");
    }

    private static void installed(int versionCode) {
        // Writes the shadow's mutable PackageInfo, so the app's version lookup sees, for example,
        // 47, which is below the release's 48, and the update is offered.
        shadowOf(APP.getPackageManager()).getInternalMutablePackageInfo(APP.getPackageName()).versionCode = versionCode;
    }

    /** Waits for the app to start an activity for that action or class name. */
    private static Intent started(String actionOrClass) throws Exception {
        // A one-element array, because the lambda may only capture effectively final locals.
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            // Drains started activities in order and discards each one that doesn't match, so a
            // later call never sees them; it stops at the first match and leaves later intents
            // queued.
            for (Intent next; found[0] == null && (next = shadowOf(APP).getNextStartedActivity()) != null; ) {
                // Install intents are matched by action, explicit activity intents by component
                // class name; the null check covers intents with no component.
                boolean match = actionOrClass.equals(next.getAction())
                        || next.getComponent() != null && actionOrClass.equals(next.getComponent().getClassName());
                found[0] = match ? next : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static <A extends Activity> A opened(Class<A> type) throws Exception {
        // Building from the intent the app started gives the activity the extras it was launched
        // with.
        return Robolectric.buildActivity(type, started(type.getName())).setup().get();
    }

    /** Runs the download service the app started until it hands the APK to the installer. */
    private static Intent downloadAndInstall() throws Exception {
        Intent service;
        // Skips services started before the download service.
        do {
            service = shadowOf(APP).getNextStartedService();
        } while (!DownLoadService.class.getName().equals(service.getComponent().getClassName()));
        // Creating the service and delivering one start command runs the download to completion.
        Robolectric.buildService(DownLoadService.class, service).create().startCommand(0, 1);
        Intent install = started(Intent.ACTION_VIEW);
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The whole file must land at APK under the cache directory with the expected length.
        assertEquals(560, new File(APP.getCacheDir(), APK).length());
        return install;
    }

    @Test
    public void job111ManualCheckSaysNoUpdateOnTheLatestVersion() throws Exception {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.setting_update).performClick();
        // Without installed(), the check finds nothing newer and only toasts "no update".
        waitUntil(() -> "没有更新".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void job111ManualCheckOffersTheNewerVersion() throws Exception {
        installed(47);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.setting_update).performClick();

        UpdateActivity update = opened(UpdateActivity.class);
        // The label is built from the release's android_version.
        assertEquals("新版本：2.3.3", ((TextView) update.findViewById(R.id.tvVersionCode)).getText().toString());
        assertEquals("修复已知问题，提升稳定性", ((TextView) update.findViewById(R.id.tvVersionDescription)).getText().toString());
    }

    @Test
    public void job113UpdateFromTheStartDialogDownloadsAndInstalls() throws Exception {
        installed(47);
        Robolectric.buildActivity(MainActivity.class).setup();
        UpdateActivity update = opened(UpdateActivity.class);
        update.findViewById(R.id.btnUpdate).performClick();
        // The dialog closes while the started service carries the download on.
        assertTrue(update.isFinishing());

        Intent install = downloadAndInstall();
        // A content URI under the app's file provider with the APK path; the read grant lets the
        // installer open it.
        assertEquals("content://cn.velbetra.anshang.fileprovider/" + APK, install.getDataString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        NotificationManager notifications = (NotificationManager) APP.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first posted notification is the download's; its title means "download complete".
        Notification done = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("下载完成", shadowOf(done).getContentTitle().toString());
    }

    @Test
    public void job113AnUpdateDownloadedBeforeIsInstalledFromTheDialog() throws Exception {
        installed(47);
        Robolectric.buildActivity(MainActivity.class).setup();
        opened(UpdateActivity.class).findViewById(R.id.btnUpdate).performClick();
        downloadAndInstall();

        // The APK already sits in the cache from the first download.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.setting_update).performClick();
        UpdateActivity update = opened(UpdateActivity.class);
        // The standby label shows, and the next click installs straight away without starting the
        // service.
        assertTrue(update.findViewById(R.id.tvApkStandby).isShown());
        update.findViewById(R.id.btnUpdate).performClick();
        Intent install = started(Intent.ACTION_VIEW);
        assertEquals("content://cn.velbetra.anshang.fileprovider/" + APK, install.getDataString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void job112ForcedVersionCanOnlyBeDownloadedAndInstalled() throws Exception {
        installed(47);
        // A forced release makes the start check open UpdateForceActivity instead of the optional
        // dialog.
        release().addProperty("android_force", true);
        Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<UpdateForceActivity> screen = Robolectric.buildActivity(UpdateForceActivity.class, started(UpdateForceActivity.class.getName())).setup();
        UpdateForceActivity force = screen.get();
        // Back must not close the forced screen.
        force.onBackPressed();
        assertFalse(force.isFinishing());
        force.findViewById(R.id.btnUpdate).performClick();

        Intent install = downloadAndInstall();
        assertEquals("content://cn.velbetra.anshang.fileprovider/" + APK, install.getDataString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // After the download the button reads "tap to install", and the screen stays open.
        assertEquals("点击安装", ((TextView) force.findViewById(R.id.btnUpdate)).getText().toString());
        // the screen that cannot be closed stops hearing the next test's download
        screen.pause().stop().destroy();
    }

    @Test
    public void job115BoatEditionOpenedFirstChecksForTheUpdate() throws Exception {
        installed(47);
        // Logging out and clearing the stack starts the boat edition as a guest with no other
        // screens.
        UserManager.getInstance().logout();
        ActivityStack.getInstance().clear();
        ActivityController<LoginInvisibleActivity> boat = Robolectric.buildActivity(LoginInvisibleActivity.class).setup();
        opened(UpdateActivity.class);
        // a guest is sent on to the boat login; the closed screen stops its timer
        waitUntil(() -> boat.get().isFinishing());
        boat.pause().stop().destroy();
    }

    @Test
    public void job114IgnoredVersionIsNotOfferedAtStartAgain() throws Exception {
        installed(47);
        Robolectric.buildActivity(MainActivity.class).setup();
        opened(UpdateActivity.class).findViewById(R.id.tvIgnore).performClick();
        // Ignore is stored on the saved UpdateInfo row.
        assertTrue(DatabaseManager.getInstance().query(UpdateInfo.class).get(0).ignore);

        Robolectric.buildActivity(MainActivity.class).setup();
        // the start's check has its answer well within a second
        Thread.sleep(1000);
        // Runs any result the check posted to the main looper before the started activities are
        // inspected.
        shadowOf(Looper.getMainLooper()).idle();
        // None of the activities started since then may be the update dialog.
        for (Intent next; (next = shadowOf(APP).getNextStartedActivity()) != null; ) {
            assertFalse(next.getComponent() != null && UpdateActivity.class.getName().equals(next.getComponent().getClassName()));
        }
        // asked for in settings, it is offered all the same
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.setting_update).performClick();
        opened(UpdateActivity.class);
    }

    @Test
    public void job114IgnoringAVersionStillOffersTheNextOneAtStart() throws Exception {
        installed(46);
        // Release 47 is offered over the installed 46 and then ignored; the later 48 must still be
        // offered, as the ignore holds for 47 only.
        release().addProperty("android_code", 47);
        release().addProperty("android_version", "2.3.2");
        Robolectric.buildActivity(MainActivity.class).setup();
        opened(UpdateActivity.class).findViewById(R.id.tvIgnore).performClick();

        release().addProperty("android_code", 48);
        release().addProperty("android_version", "2.3.3");
        Robolectric.buildActivity(MainActivity.class).setup();
        UpdateActivity update = opened(UpdateActivity.class);
        assertEquals("新版本：2.3.3", ((TextView) update.findViewById(R.id.tvVersionCode)).getText().toString());
    }
}
