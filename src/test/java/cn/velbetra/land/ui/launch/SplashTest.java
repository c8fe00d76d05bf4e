/*
 * Runs the launcher screen against the test server and checks where it sends the user and what it
 * does on start. The routes covered are the ad countdown, an ad tap, a chat-notification start and
 * the boat edition on boat Wi-Fi. The start work covered is the stored settings, hotfix
 * bookkeeping and the chat login. The splash relies on timers and background requests, so waits go
 * through runUntil, which advances the main looper in 100 ms steps and polls a condition for up to
 * 20 s. datas reads the server's own answers, so expected values match what was served.
 */
package cn.velbetra.land.ui.launch;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.easemob.chat.EMChatManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import cn.velbetra.anshang.R;
import cn.velbetra.api.auth.LoginManager;
import cn.velbetra.api.net.NetworkState;
import cn.velbetra.land.app.UserManager;
import cn.velbetra.land.event.AppPreferences;
import cn.velbetra.land.model.db.table.UserInfo;
import cn.velbetra.land.ui.main.MainActivity;
import cn.velbetra.test.ServerTest;
import utils.SpUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 1-5: the launcher screen (phones 1380000xxxx).
 */
@RunWith(RobolectricTestRunner.class)
public class SplashTest extends ServerTest {

    @After
    public void leaveNoSession() {
        // The users, the boat login and the network state are singletons. Resetting them after
        // each test keeps one test's session out of the next.
        UserManager.getInstance().logout();
        LoginManager.getInstance().logout();
        NetworkState.getInstance().reset();
    }

    @Test
    public void job1LaunchAdCountsDownThenOpensMain() throws Exception {
        // The skip button only appears once the ad has loaded. When the countdown ends, the splash
        // must start MainActivity and finish.
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Button skip = splash.findViewById(R.id.imgJump);
        runUntil(() -> skip.getVisibility() == View.VISIBLE);
        assertTrue(skip.getText().toString().startsWith("跳过"));
        Intent next = runUntil(() -> shadowOf(splash).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void job1TappingTheAdOpensMainWithItsLink() throws Exception {
        // The launch ad is fetched before the splash starts, so the expected tag and link come
        // from the same server data the splash shows.
        JSONObject ad = datas("getLaunch");
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        runUntil(() -> splash.findViewById(R.id.imgJump).getVisibility() == View.VISIBLE);
        // Tapping the ad image must pass the ad's tag as jumpTag and its link as jumpURI.
        splash.findViewById(R.id.image).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ad.getInt("tag"), next.getIntExtra("jumpTag", -1));
        assertEquals(ad.getString("linkUrl"), next.getStringExtra("jumpURI"));
    }

    @Test
    public void job1ChatNotificationStartSkipsTheAdAndPassesTheTarget() throws Exception {
        // A start carrying chat_target goes straight to the main screen with the same target, and
        // the skip button is never shown.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), Splash.class).putExtra("chat_target", "13800000099");
        Splash splash = Robolectric.buildActivity(Splash.class, start).setup().get();
        Intent next = runUntil(() -> shadowOf(splash).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800000099", next.getStringExtra("chat_target"));
        assertEquals(View.GONE, splash.findViewById(R.id.imgJump).getVisibility());
    }

    @Test
    public void job2StartStoresShareTextAndConfigVersions() throws Exception {
        JSONObject share = datas("user/getShareParam");
        JSONObject versions = datas("getInfo");
        Robolectric.buildActivity(Splash.class).setup();
        AppPreferences preferences = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        // Both values are stored only after their requests answer. The poll needs both, so neither
        // is read early.
        runUntil(() -> preferences.getSysNotifyNewVersion() == versions.getInt("notificationsVersion")
                && share.getString("shareTitle").equals(preferences.getShareTitle()));
        assertEquals(share.getString("shareUrl"), preferences.getShareUrl());
        assertEquals(versions.getInt("categoryVersion"), preferences.getSpecUpdateVersion());
    }

    @Test
    public void job3HotfixIsQueriedOnceWithinTwentyMinutes() {
        Context context = RuntimeEnvironment.getApplication();
        // The per-day hotfix counter is read under hotfix plus today's date in yy-M-d form.
        String today = "hotfix" + new SimpleDateFormat("yy-M-d", Locale.getDefault()).format(new Date());
        Robolectric.buildActivity(Splash.class).setup();
        // The first launch counts one query and records a nonzero query time.
        assertEquals(1, SpUtils.getInt(context, today, 0));
        long queried = SpUtils.getLong(context, "hotfixTime", 0L);
        assertTrue(queried > 0);
        // A second launch straight after falls within twenty minutes. The count stays at 1 and the
        // stored time is unchanged.
        Robolectric.buildActivity(Splash.class).setup();
        assertEquals(1, SpUtils.getInt(context, today, 0));
        assertEquals(queried, SpUtils.getLong(context, "hotfixTime", 0L));
    }

    @Test
    public void job4OnBoatWifiWithBoatLoginOpensBoatEdition() throws Exception {
        // A boat login is stored first. The active network is then faked as connected Wi-Fi, and
        // the test expects the boat edition's main screen without the land ad.
        LoginManager.getInstance().login(8001, "13800000041", "123456", "0400001");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Intent next = runUntil(() -> shadowOf(splash).getNextStartedActivity());
        assertEquals(hsx.app.activity.MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(View.GONE, splash.findViewById(R.id.imgJump).getVisibility());
    }

    @Test
    public void job4OffBoatWifiTheLandAdShowsEvenWithBoatLogin() throws Exception {
        LoginManager.getInstance().login(8002, "13800000042", "123456", "0400002");
        // The active network is left as it is, so the land ad appears and leads to the land main
        // screen, even with a boat login.
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        runUntil(() -> splash.findViewById(R.id.imgJump).getVisibility() == View.VISIBLE);
        Intent next = runUntil(() -> shadowOf(splash).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void job5StartLogsTheSavedUserBackIntoChat() throws Exception {
        String phone = "13800000051";
        get("getSMSVerificationCode?activity=1&imgCaptcha=&phone=" + phone);
        get("user/register?password=123456&phone=" + phone + "&smsCaptcha=" + get("_stub/sms?phone=" + phone));
        // The user is registered with the stub SMS code and logged in on the server. The answer's
        // id, key and chat password are saved as the current user.
        JSONObject bean = datas("user/login?password=123456&phone=" + phone);
        UserInfo user = new UserInfo();
        user.phone = phone;
        user.password = "123456";
        user.userId = bean.getLong("userId");
        user.key = bean.getString("key");
        user.easemobPwd = bean.getString("easemobPwd");
        user.loginTime = System.currentTimeMillis();
        UserManager.getInstance().saveUser(RuntimeEnvironment.getApplication(), user);

        Robolectric.buildActivity(Splash.class).setup();
        // The splash must log the saved user into chat. The poll ends when the chat manager's
        // current user is that phone.
        runUntil(() -> phone.equals(EMChatManager.getInstance().getCurrentUser()));
    }

    /** The datas of a land route as the server answers it. */
    private static JSONObject datas(String route) throws Exception {
        // The datas field is read as a string and parsed again, which works whether the server
        // sent a nested object or a JSON string.
        return new JSONObject(new JSONObject(get(route)).getString("datas"));
    }

    /**
     * Lets the app run: the main looper's clock moves on in steps while the requests and timers on background
     * threads answer, until the condition gives a non-null, non-false value.
     */
    static <T> T runUntil(Callable<T> condition) throws Exception {
        // The deadline uses the wall clock, not the looper's clock, which idleFor moves on.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Each step moves the main looper's clock by 100 ms and runs the tasks that fall due.
            // Main-thread countdowns therefore fire without real waiting.
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            T value = condition.call();
            // Null and FALSE keep the loop going. Any other value, such as TRUE or a started
            // Intent, is returned, so runUntil(() -> getNextStartedActivity()) yields that intent.
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            // The deadline is checked before each sleep, so a stuck condition fails after about 20
            // s plus one step.
            assertTrue("timed out waiting for the app", System.currentTimeMillis() < end);
            // The real sleep gives background threads time to deliver server answers.
            Thread.sleep(100);
        }
    }
}
