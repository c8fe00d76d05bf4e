/*
 * Covers the rows of the settings screen: what guests and users see, clearing the compressed
 * picture cache, the push switches and the about screen. Each test opens a fresh SettingActivity
 * through open. The push and chat switches all write to the one AppPreferences held in prefs, so
 * the @After turns them all back on for later tests. The push checks read the broadcasts the app
 * sent, taking the last one as the effect of the latest click.
 */
package cn.velbetra.land.ui.setting;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.velbetra.anshang.R;
import cn.velbetra.land.callback.ImageCompressor;
import cn.velbetra.land.event.AppPreferences;
import cn.velbetra.land.ui.auth.AccountTest;
import cn.velbetra.land.ui.setting.about.AboutUSActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 107-110: the rows of the settings screen (phones 13818xxxxxx).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingRowsTest extends AccountTest {

    /**
     * Taken from the application itself, so the test and the app read the same preferences.
     */
    private final AppPreferences prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());

    /** The switches' defaults, for the tests that come after. */
    @After
    public void switchesBackOn() {
        prefs.setChatNoticeBySound(true);
        prefs.setChatNoticedByVibrate(true);
        prefs.setPushNotification(true);
        prefs.setPushDemand(true);
        prefs.setPushSupply(true);
    }

    private static SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private static String text(SettingActivity setting, int id) {
        return ((TextView) setting.findViewById(id)).getText().toString();
    }

    @Test
    public void job107SettingsShowTheVersionAndTheUsersRows() throws Exception {
        SettingActivity guest = open();
        assertEquals("当前版本 2.3.3", text(guest, R.id.setting_version));
        // A guest sees neither the logout row nor the blacklist row; both appear once a user is
        // logged in.
        assertEquals(View.GONE, guest.findViewById(R.id.rlLogout).getVisibility());
        assertEquals(View.GONE, guest.findViewById(R.id.rlBlackList).getVisibility());

        logIn(newUser("13818000107"));
        SettingActivity user = open();
        assertEquals(View.VISIBLE, user.findViewById(R.id.rlLogout).getVisibility());
        assertEquals(View.VISIBLE, user.findViewById(R.id.rlBlackList).getVisibility());
    }

    @Test
    public void job108ClearCacheDeletesTheCompressedPictures() throws Exception {
        File dir = ImageCompressor.getCompressDir(RuntimeEnvironment.getApplication());
        dir.mkdirs();
        File picture = new File(dir, "img1.jpg");
        // 2048 bytes make a cache of exactly 2 KB, which the row shows as 2.00KB.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[2048]);
        }
        SettingActivity setting = open();
        // The size is worked out after the screen opens, so it is waited for.
        waitUntil(() -> "2.00KB".equals(text(setting, R.id.setting_cache_size)));

        setting.findViewById(R.id.setting_cache_rl).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(findText(confirm.getWindow().getDecorView(), "是否删除缓存？") != null);
        confirm.findViewById(R.id.positive).performClick();

        // Clearing reports by toast and empties the size text. The file must also be gone from the
        // compress directory.
        waitUntil(() -> "清除成功".equals(ShadowToast.getTextOfLatestToast()) && text(setting, R.id.setting_cache_size).isEmpty());
        assertFalse(picture.exists());
    }

    @Test
    public void job109PushSwitchesStopPushAndDropTheTopics() throws Exception {
        SettingActivity setting = open();
        setting.findViewById(R.id.setting_push_demand_switch).performClick();
        // Idling the main looper lets the switch send its broadcast before the list is read.
        ShadowLooper.idleMainLooper();
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast is taken as the one this click caused; it drops the demand tag.
        Intent delTags = sent.get(sent.size() - 1);
        assertEquals("method_del_tags", delTags.getStringExtra("method"));
        assertEquals("demand", delTags.getStringArrayListExtra("success_tags").get(0));
        assertFalse(prefs.isPushDemand());
        assertTrue(prefs.isPushSupply());

        setting.findViewById(R.id.setting_push_switch).performClick();
        // Here the looper's clock also moves a second ahead, so work posted with a delay runs too.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("method_unbind", sent.get(sent.size() - 1).getStringExtra("method"));
        assertFalse(prefs.isPushNotification());
        // Turning push off also hides the demand and supply sub-switches.
        assertEquals(View.GONE, setting.findViewById(R.id.llPushSub).getVisibility());
    }

    @Test
    public void job110AboutShowsTheAppsVersion() {
        SettingActivity setting = open();
        setting.findViewById(R.id.setting_about).performClick();
        Intent next = shadowOf(setting).getNextStartedActivity();
        assertEquals(AboutUSActivity.class.getName(), next.getComponent().getClassName());
        AboutUSActivity about = Robolectric.buildActivity(AboutUSActivity.class, next).setup().get();
        assertEquals("当前版本 2.3.3", ((TextView) about.findViewById(R.id.tvVersion)).getText().toString());
    }
}
