/*
 * Checks how the app reacts to push messages: which topics it asks the push service for, which
 * screen a tapped notice opens, and how failed topic changes reset the settings switches. The tag
 * results are caught on the app's local broadcast channel. Tapped notices are faked as the push
 * service's click broadcast, and the activity they start is read back from the application shadow.
 * Main-looper tasks run only when the looper is idled, so each step idles it before asserting.
 */
package cn.velbetra.anshang.push;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.emun.PDType;
import cn.velbetra.anshang.receiver.TagChangeReceiver;
import cn.velbetra.anshang.widget.material.Switch;
import cn.velbetra.land.event.AppPreferences;
import cn.velbetra.land.ui.main.MainActivity;
import cn.velbetra.land.ui.pdd.sddetail.SDDetailActivity;
import cn.velbetra.land.ui.setting.SettingActivity;
import cn.velbetra.land.ui.web.WebActivity;
import cn.velbetra.test.ServerTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest extends ServerTest {

    /** The tag results the push receiver hands on to the app, as "+supply" (set) or "-demand" (deleted). */
    private List<String> tagResults() {
        // Filled on the main thread as broadcasts arrive, so callers must idle the main looper
        // before reading it.
        List<String> results = new ArrayList<>();
        // Registered before the screen under test starts, so no early tag broadcast is missed.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A true pushTagsChange marks the tags as set and false marks them as deleted; the
                // extra defaults to false.
                String sign = intent.getBooleanExtra("pushTagsChange", false) ? "+" : "-";
                for (String tag : intent.getStringArrayListExtra("pushSuccessTags")) {
                    results.add(sign + tag);
                }
            }
        }, new IntentFilter(TagChangeReceiver.tagChangeAction));
        return results;
    }

    @Test
    public void job142MainScreenStartsPushWithTheChosenTopics() {
        AppPreferences prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        // Push on with supply chosen and demand not, so one topic should be set and the other
        // deleted.
        prefs.setPushNotification(true);
        prefs.setPushSupply(true);
        prefs.setPushDemand(false);
        List<String> results = tagResults();

        Robolectric.buildActivity(MainActivity.class).setup();
        // Runs the posted push start-up and the tag broadcasts it leads to.
        shadowOf(Looper.getMainLooper()).idle();

        // Set tags come before deleted ones in the expected order.
        assertEquals("[+supply, -demand]", results.toString());
    }

    /** Taps a push notice with that custom content, as the push service reports it, and returns the screen it opens. */
    private static Intent tapNotice(String customContent) {
        Application app = RuntimeEnvironment.getApplication();
        // The broadcast is limited to the app's own package, so only the app's receivers get the
        // tap.
        app.sendBroadcast(new Intent("com.baidu.android.pushservice.action.notification.CLICK").setPackage(app.getPackageName())
                .putExtra("notification_title", "鱼市通").putExtra("extra_extra_custom_content", customContent));
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when the tap started nothing, and takes the started activity off the queue,
        // so each call sees only its own tap.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void job143EachKindOfNoticeOpensItsScreen() {
        // hsx_tag 0 opens a supply detail with hsx_value as its id; 1 opens a demand detail.
        Intent supply = tapNotice("{\"hsx_tag\":0,\"hsx_value\":1}");
        assertEquals(SDDetailActivity.class.getName(), supply.getComponent().getClassName());
        assertEquals(PDType.PROVIDER, supply.getSerializableExtra("pdType"));
        assertEquals(1L, supply.getLongExtra("pd_ID", 0));

        Intent demand = tapNotice("{\"hsx_tag\":1,\"hsx_value\":2}");
        assertEquals(PDType.DEMAND, demand.getSerializableExtra("pdType"));
        assertEquals(2L, demand.getLongExtra("pd_ID", 0));

        // hsx_tag 3 opens the in-app web page, and the spaces around the value are trimmed from
        // the URL.
        Intent web = tapNotice("{\"hsx_tag\":3,\"hsx_value\":\" " + SERVER + "m/news/details?id=101 \"}");
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(SERVER + "m/news/details?id=101", web.getStringExtra("url"));
        // Starts the page with that intent to check it accepts the URL and does not close itself.
        WebActivity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        assertFalse(page.isFinishing());

        // hsx_tag 4 hands a link to the system viewer, and a value that is not a link starts
        // nothing.
        Intent link = tapNotice("{\"hsx_tag\":4,\"hsx_value\":\"http://127.0.0.1/m/\"}");
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://127.0.0.1/m/", link.getDataString());
        assertNull(tapNotice("{\"hsx_tag\":4,\"hsx_value\":\"not a link\"}"));

        // hsx_tag 2, and also empty custom content, opens the main screen.
        Intent home = tapNotice("{\"hsx_tag\":2,\"hsx_value\":\"\"}");
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), tapNotice("").getComponent().getClassName());
    }

    @Test
    public void job144TagResultsCorrectTheSettingsSwitches() {
        AppPreferences prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        prefs.setPushNotification(true);
        prefs.setPushSupply(true);
        // All three settings on, so both switches start checked.
        prefs.setPushDemand(true);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Switch supply = setting.findViewById(R.id.setting_push_supply_switch);
        Switch demand = setting.findViewById(R.id.setting_push_demand_switch);

        // Tapping the supply switch turns that preference off once the looper has run.
        supply.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs.isPushSupply());

        // the push service refuses the demand topic: the switch turns back and the user is told
        new HsxPushMessageReceiver().onSetTags(setting, 1, new ArrayList<>(), Arrays.asList("demand"), "1");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(demand.isChecked());
        assertEquals("设置失败", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.isPushDemand());
    }
}
