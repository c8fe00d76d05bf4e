/*
 * Sets chat notices to vibrate without sound through the settings switches. A friend's message
 * then arrives while settings is paused, and the test checks the notification's defaults. The
 * switches toggle preferences that keep their value between tests, so the test first brings both
 * to a known state before the two clicks under test.
 */
package cn.velbetra.land.ui.setting;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.chat.ChatTest;
import cn.velbetra.land.event.AppPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 106: the chat sound and vibrate switches of the settings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ChatNoticeSettingTest extends ChatTest {

    @Test
    public void job106ChatSoundOffVibrateOn() throws Exception {
        logIn(me);
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity setting = controller.get();
        // Each click toggles, so these guards bring the state to sound on and vibrate off whatever
        // earlier tests left. The next two clicks then give sound off and vibrate on.
        if (!AppPreferences.getInstance().isChatNoticeBySound()) {
            setting.findViewById(R.id.setting_chat_Sound_switch).performClick();
        }
        if (AppPreferences.getInstance().isChatNoticedByVibrate()) {
            setting.findViewById(R.id.setting_chat_Vibrate_switch).performClick();
        }
        setting.findViewById(R.id.setting_chat_Sound_switch).performClick();
        setting.findViewById(R.id.setting_chat_Vibrate_switch).performClick();
        assertFalse(AppPreferences.getInstance().isChatNoticeBySound());
        assertTrue(AppPreferences.getInstance().isChatNoticedByVibrate());

        // Pausing takes settings out of the foreground before the message arrives.
        controller.pause();
        friendSays("在吗");
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        // Only the vibrate default is set, so sound is left out.
        assertEquals(Notification.DEFAULT_VIBRATE, shadowOf(notifications).getAllNotifications().get(0).defaults);
    }
}
