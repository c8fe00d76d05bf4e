/*
 * Starts the land main screen with deep-link extras and checks which screen it opens, that a link
 * is not replayed on recreate, that main_tab picks the page, and the back-twice exit. start copies
 * the given extras onto a MainActivity intent. opened runs the main looper for 200 ms so posted
 * navigation happens, then skips intents without a component or aimed at other packages. It
 * returns the app's own next screen, or null. leaveNoSession logs out after each test, so the
 * logged-in chat case cannot leak.
 */
package cn.velbetra.land.ui.main;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.chat.singlechat.ChatActivity;
import cn.velbetra.land.app.UserManager;
import cn.velbetra.land.ui.auth.login.LoginActivity;
import cn.velbetra.land.ui.pdd.sddetail.SDDetailActivity;
import cn.velbetra.land.ui.web.WebActivity;
import cn.velbetra.test.ServerTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 6 and 10: the land main screen's deep links and leaving it (phones 1380000xxxx).
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ServerTest {

    @After
    public void leaveNoSession() {
        UserManager.getInstance().logout();
    }

    private static MainActivity start(Intent extras) {
        // putExtras copies every extra of the given intent, so a bare new Intent() works as a
        // bundle of link extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtras(extras);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** The next screen the main screen opened, once its posted work has run. */
    private static Intent opened(MainActivity main) {
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(main).getNextStartedActivity();
        // Implicit intents and those for other packages are skipped. That leaves null when the app
        // opened none of its own screens.
        while (next != null && (next.getComponent() == null || !next.getComponent().getPackageName().equals(main.getPackageName()))) {
            next = shadowOf(main).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void job6AdLinkTag3OpensTheWebPageWithSharing() {
        // Tag 3 must open the link in WebActivity with sharing turned on.
        MainActivity main = start(new Intent().putExtra("jumpTag", 3).putExtra("jumpURI", SERVER + "m/business/partnerPage"));
        Intent next = opened(main);
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(SERVER + "m/business/partnerPage", next.getStringExtra("url"));
        assertTrue(next.getBooleanExtra("share", false));
    }

    @Test
    public void job6AdLinkOpensOnceAndNotAgainWhenTheScreenIsRecreated() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("jumpTag", 3).putExtra("jumpURI", SERVER + "m/business/partnerPage");
        // The controller is kept so the same screen can be recreated.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        assertEquals(WebActivity.class.getName(), opened(controller.get()).getComponent().getClassName());
        // Recreation builds a new activity that gets the same intent. That new activity must not
        // open the link a second time.
        controller.recreate();
        assertNull(opened(controller.get()));
    }

    @Test
    public void job6AdLinkTag0OpensTheSupplyDetail() {
        // With tag 0, the link "7" becomes listing id 7, passed as the long pd_ID to the supply
        // detail.
        MainActivity main = start(new Intent().putExtra("jumpTag", 0).putExtra("jumpURI", "7"));
        Intent next = opened(main);
        assertEquals(SDDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(7L, next.getLongExtra("pd_ID", 0));
    }

    @Test
    public void job6ChatTargetAsksAGuestToLogIn() {
        // A chat target without a login must lead to the login screen.
        MainActivity main = start(new Intent().putExtra("chat_target", "13800000061"));
        Intent next = opened(main);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void job6AdLinkTag4OpensTheChatForALoggedInUser() throws Exception {
        String phone = "13800000062";
        get("getSMSVerificationCode?activity=1&imgCaptcha=&phone=" + phone);
        get("user/register?password=123456&phone=" + phone + "&smsCaptcha=" + get("_stub/sms?phone=" + phone));
        // Logging in through the login screen puts the app's own state in the logged-in session.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((android.widget.EditText) login.findViewById(R.id.login_edt_phone)).setText(phone);
        ((android.widget.EditText) login.findViewById(R.id.login_edt_password)).setText("123456");
        login.findViewById(R.id.login_btn).performClick();
        waitUntil(() -> UserManager.getInstance().isLoggedIn());

        // With tag 4, the link holds the chat partner's phone, which must reach ChatActivity as
        // chat_target.
        MainActivity main = start(new Intent().putExtra("jumpTag", 4).putExtra("jumpURI", "13800000063"));
        Intent next = opened(main);
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800000063", next.getStringExtra("chat_target"));
    }

    @Test
    public void job6MainTabExtraSelectsTheTab() {
        MainActivity main = start(new Intent().putExtra("main_tab", 1));
        // main_tab 1 must select pager page 1 as soon as setup finishes.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.mainViewPager)).getCurrentItem());
    }

    @Test
    public void job10BackTwiceWithinTwoSecondsLeaves() {
        MainActivity main = start(new Intent());
        // No looper time passes between the two presses, so the second one falls within two
        // seconds and must finish the screen.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void job10BackAgainAfterTwoSecondsOnlyWarnsAgain() {
        MainActivity main = start(new Intent());
        main.onBackPressed();
        // Moving the looper clock 2100 ms ends the two-second window, so the next press only warns
        // again.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        main.onBackPressed();
        assertFalse(main.isFinishing());
    }
}
