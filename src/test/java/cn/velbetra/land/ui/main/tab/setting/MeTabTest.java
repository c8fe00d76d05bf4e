/*
 * Tests MainActivity's me tab for a logged-in user and a guest, plus its system notice list and
 * its web entries. openMe builds the activity, switches to the me tab and returns the
 * MainTabSettingFragment's view, keeping the activity in main for opened() and the started-intent
 * checks. opened() idles the main looper before reading the next started screen, since the tab's
 * taps post their work. The logout after each test keeps sessions from crossing tests.
 */
package cn.velbetra.land.ui.main.tab.setting;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.activity.SystemNotificationActivity;
import cn.velbetra.anshang.activity.WebViewActivity;
import cn.velbetra.land.app.UserManager;
import cn.velbetra.land.event.AppPreferences;
import cn.velbetra.land.model.db.dao.SysNotifyInfoDao;
import cn.velbetra.land.model.db.table.SysNotifyInfo;
import cn.velbetra.land.ui.auth.AccountTest;
import cn.velbetra.land.ui.auth.login.LoginActivity;
import cn.velbetra.land.ui.main.MainActivity;
import cn.velbetra.land.ui.pdd.order.list.MyOrderListActivity;
import cn.velbetra.land.ui.setting.SettingActivity;
import cn.velbetra.land.ui.web.WebActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 32-34: the "me" tab as the main screen shows it, its system notices and its web pages (phones 1380002xxxx).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class MeTabTest extends AccountTest {

    private MainActivity main;

    @After
    public void leaveNoSession() {
        UserManager.getInstance().logout();
    }

    private View openMe() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tabMe).performClick();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainTabSettingFragment) {
                return f.getView();
            }
        }
        return null;
    }

    /** The screen the tab opened, once its posted work has run. */
    private String opened() {
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        // getNextStartedActivity takes the intent off Robolectric's list, so each opened() call
        // consumes one started screen and two taps need two calls.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void job32MeTabShowsTheUserAndOpensTheirEntries() throws Exception {
        // The login happens before the activity is built, so the tab starts in its logged-in
        // state.
        logIn(newUser("13800020041"));
        View me = openMe();

        assertNotNull(findText(me, "13800020041"));
        // With a session, the phone number is shown and the login entry is hidden.
        assertEquals(View.GONE, me.findViewById(R.id.setting_login).getVisibility());
        me.findViewById(R.id.setting_MyOrder).performClick();
        assertEquals(MyOrderListActivity.class.getName(), opened());
        me.findViewById(R.id.setting_setting).performClick();
        assertEquals(SettingActivity.class.getName(), opened());
    }

    @Test
    public void job32GuestIsSentToLoginFromTheEntries() {
        View me = openMe();

        assertNotNull(findText(me, "您还未登录"));
        me.findViewById(R.id.setting_MyFocus).performClick();
        // A guest's tap on this entry opens LoginActivity instead of the entry's own screen.
        assertEquals(LoginActivity.class.getName(), opened());
    }

    @Test
    public void job33NoticesListTheCurrentOnesAndOpenTheirPage() throws Exception {
        // the newest notice version, as the start screen stores it from the server's config
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setSysNotifyNewVersion(2);
        View me = openMe();
        // The red point may appear only after the tab has been built, so its visibility is awaited
        // rather than asserted.
        waitUntil(() -> me.findViewById(R.id.redPoint).getVisibility() == View.VISIBLE);
        me.findViewById(R.id.imgNotify).performClick();
        // Tapping the bell clears the red point at once, before the notice screen is even built.
        assertEquals(View.GONE, me.findViewById(R.id.redPoint).getVisibility());
        Intent toNotices = shadowOf(main).getNextStartedActivity();
        assertEquals(SystemNotificationActivity.class.getName(), toNotices.getComponent().getClassName());

        // The notice screen is built from the very intent MainActivity started, so any extras it
        // carries reach it.
        SystemNotificationActivity notices = Robolectric.buildActivity(SystemNotificationActivity.class, toNotices).setup().get();
        View list = notices.findViewById(R.id.listView);
        waitUntil(() -> findText(list, "合伙人招募开启") != null);
        assertNotNull(findText(list, "欢迎使用鱼市通"));
        View row = findText(list, "合伙人招募开启");
        // Climbs from the title to the row's rootContainer, which holds the unread icon and takes
        // the click.
        while (row.getId() != R.id.rootContainer) {
            row = (View) row.getParent();
        }
        assertEquals(View.VISIBLE, row.findViewById(R.id.imgUnread).getVisibility());
        row.performClick();

        Intent page = shadowOf(notices).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(SERVER + "m/business/partnerPage?client=android", page.getStringExtra("url"));
        // row is reassigned in the loop above, so it is copied into an effectively final variable
        // for the lambda.
        View clicked = row;
        // The icon changes after the click, so the change is awaited.
        waitUntil(() -> clicked.findViewById(R.id.imgUnread).getVisibility() == View.GONE);
        for (SysNotifyInfo info : SysNotifyInfoDao.getInstance().getAll()) {
            // Only the tapped notice, id 2, is stored as read; every other stored notice stays
            // unread.
            assertEquals(info.id == 2, info.readed);
        }
    }

    @Test
    public void job34ApplyAndHelpOpenTheirWebPages() {
        View me = openMe();
        // The apply entry opens WebActivity on the joinPage address, and no login is done here
        // first.
        me.findViewById(R.id.setting_Apply).performClick();
        Intent apply = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), apply.getComponent().getClassName());
        assertEquals(SERVER + "m/business/joinPage?client=android", apply.getStringExtra("url"));

        me.findViewById(R.id.setting_Help).performClick();
        // The help entry's target is checked only by its prefix.
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra("url").startsWith("http://mp.weixin.qq.com/s/"));
    }
}
