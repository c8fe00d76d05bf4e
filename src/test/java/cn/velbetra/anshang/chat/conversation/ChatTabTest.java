/*
 * Checks the chat tab of the main screen against the live server with two users on fixed phones.
 * In the logged-in case, the friend's side gets a chat token by the same two-step login ChatTest
 * uses and sends one text. The test then opens the chat tab and waits for the conversation row,
 * its unread counts and the friend page. In the guest case, the tab sends the user to the login
 * screen and stays off the chat page.
 */
package cn.velbetra.anshang.chat.conversation;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import cn.velbetra.anshang.R;
import cn.velbetra.land.app.UserManager;
import cn.velbetra.land.ui.auth.AccountTest;
import cn.velbetra.land.ui.auth.login.LoginActivity;
import cn.velbetra.land.ui.main.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 31: the chat tab behind login, with the conversations from the chat server and the friends from the file
 * API (phones 1380002xxxx).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ChatTabTest extends AccountTest {

    @After
    public void leaveNoSession() {
        // Logs out after each test so the guest test never inherits a session.
        UserManager.getInstance().logout();
    }

    @Test
    public void job31ChatTabShowsConversationsWithUnreadAndFriends() throws Exception {
        // Granted before the main screen exists, so the chat tab finds the contacts permission
        // already given.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        String me = newUser("13800020031");
        String friend = newUser("13800020032");
        logIn(me);
        get("friend/add?key=" + UserManager.getInstance().getKey() + "&phone=" + friend + "&remarkName=" + URLEncoder.encode("老李", "UTF-8"));
        // the friend writes from his own phone
        JsonObject bean = new JsonParser().parse(new JsonParser().parse(get("user/login?phone=" + friend + "&password=" + PASSWORD))
                .getAsJsonObject().get("datas").getAsString()).getAsJsonObject();
        String token = new JsonParser().parse(get("easemob/login?username=" + friend + "&password=" + bean.get("easemobPwd").getAsString()))
                .getAsJsonObject().get("token").getAsString();
        get("easemob/send?token=" + token + "&msgId=m1&to=" + me + "&type=TXT&time=" + System.currentTimeMillis()
                + "&text=" + URLEncoder.encode("今天有带鱼吗", "UTF-8"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tabChat).performClick();
        View screen = main.getWindow().getDecorView();
        waitUntil(() -> findText(screen, "今天有带鱼吗") != null);

        View conversations = screen.findViewById(R.id.chat_index_list);
        assertNotNull(findText(conversations, "老李"));
        // The row shows the remark name and, as a separate text, the friend's phone in brackets.
        assertNotNull(findText(conversations, "(" + friend + ")"));
        // the unread count on the row and on the chat tab
        assertEquals(1, countTexts(conversations, "1"));
        // The tab badge is polled rather than asserted at once, and it must read 1 exactly once
        // under the tab view.
        waitUntil(() -> countTexts(main.findViewById(R.id.tabChat), "1") == 1);

        // Switches from conversations to the friend page; the friend list sits under the parent of
        // the side index bar.
        screen.findViewById(R.id.index_right).performClick();
        waitUntil(() -> findText(((View) screen.findViewById(R.id.sidrbar).getParent()), "老李") != null);
    }

    @Test
    public void job31ChatTabAsksAGuestToLogInFirst() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tabChat).performClick();
        // Runs 200 ms of main-thread work so the redirect to login has been started.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The pager stays on its first page, so the guest never reaches the chat page.
        assertEquals(0, ((android.support.v4.view.ViewPager) main.findViewById(R.id.mainViewPager)).getCurrentItem());
    }

    /**
     * Same counting as ChatTest.countTexts, needed here because this class extends AccountTest
     * directly.
     */
    private static int countTexts(View root, String text) {
        int count = root instanceof android.widget.TextView && root.isShown()
                && text.contentEquals(((android.widget.TextView) root).getText()) ? 1 : 0;
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            count += countTexts(((android.view.ViewGroup) root).getChildAt(i), text);
        }
        return count;
    }
}
