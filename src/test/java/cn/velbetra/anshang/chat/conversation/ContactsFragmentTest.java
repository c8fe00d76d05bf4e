/*
 * Robolectric tests of the chat tab's contacts page, driven through MainActivity. openFriends logs
 * in the shared user, adds two friends with remark names, opens the contacts page and keeps its
 * root view. It also sets the main, friends and other fields, which longPress and every test read,
 * so it must run first. Each test then searches, taps, long-presses or edits a remark. It checks
 * both the rows on screen and the server's friend list, read through get.
 */
package cn.velbetra.anshang.chat.conversation;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.chat.ChatTest;
import cn.velbetra.anshang.chat.singlechat.ChatActivity;
import cn.velbetra.land.app.UserManager;
import cn.velbetra.land.model.db.table.Friends;
import cn.velbetra.land.ui.main.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 92-94: the friend list of the chat tab, with its long-press menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ContactsFragmentTest extends ChatTest {

    private String other;
    private MainActivity main;
    private View friends;

    @Test
    public void job92FriendListSearchesOpensChatAndCountsNewFriends() throws Exception {
        // Two phone-book entries are set up, one for a registered number and one for a bare
        // number. The badge asserted below must then read 1.
        phoneBook("王五", newUser(phone()), "张三", phone());
        openFriends();
        // contentEquals is used because getText returns a CharSequence, which equals would never
        // match against a String.
        waitFor(() -> "1".contentEquals(((TextView) friends.findViewById(R.id.tvContactCount)).getText()));
        assertTrue(friends.findViewById(R.id.tvContactCount).isShown());

        ((EditText) friends.findViewById(R.id.search)).setText("强");
        // Waiting until the other friend's row is gone ensures the filter has run before the
        // matching row is counted.
        waitFor(() -> countTexts(friends, "老王") == 0);
        assertEquals(1, countTexts(friends, "阿强"));
        ListView list = friends.findViewById(R.id.listView);
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat screen gets the friend as a serialized Friends extra under "friendBean", and
        // its phone must be the searched friend's.
        assertEquals(other, ((Friends) chat.getSerializableExtra("friendBean")).getFriendPhone());
    }

    @Test
    public void job93DeleteFriendRemovesHimAndTheConversation() throws Exception {
        openFriends();
        View conversations = main.findViewById(R.id.chat_index_list);
        friendSays("在吗");
        // The conversation must be on screen first, so the test can later prove that deleting the
        // friend removes it too.
        waitFor(() -> findText(conversations, "在吗") != null);

        longPress("老王");
        // The menu and its confirmation are separate dialogs, so each is fetched as the latest
        // dialog just before its click.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDeleteFriends).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        waitFor(() -> findText(conversations, "在吗") == null);
        assertEquals(0, countTexts(friends, "老王"));
        assertEquals(1, countTexts(friends, "阿强"));
        // Reading the server's list proves the deletion reached the back end, not only the screen.
        String list = get("friend/getList?key=" + UserManager.getInstance().getKey());
        assertFalse(list.contains(friend));
        assertTrue(list.contains(other));
    }

    @Test
    public void job93DeleteFriendFoundBySearchDeletesTheOneShown() throws Exception {
        openFriends();
        ((EditText) friends.findViewById(R.id.search)).setText("王");
        // After this search only one row is shown, so that row's index differs from the friend's
        // index in the full list.
        waitFor(() -> countTexts(friends, "阿强") == 0);

        longPress("老王");
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDeleteFriends).performClick();
        // The confirmation names the friend about to be deleted, which catches a position taken
        // from the unfiltered list.
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除老王"));
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        String key = UserManager.getInstance().getKey();
        // Waits until either friend is gone on the server and only then asserts which one. A wrong
        // deletion therefore fails at once instead of timing out.
        waitFor(() -> !get("friend/getList?key=" + key).contains(friend) || !get("friend/getList?key=" + key).contains(other));
        assertTrue(get("friend/getList?key=" + key).contains(other));
        assertEquals(0, countTexts(friends, "老王"));
        assertEquals(1, countTexts(friends, "阿强"));
    }

    @Test
    public void job94RemarkNameIsSavedAndShown() throws Exception {
        openFriends();
        longPress("老王");
        ShadowDialog.getLatestDialog().findViewById(R.id.tvChangeRemark).performClick();
        Dialog remark = ShadowDialog.getLatestDialog();
        // The remark editor opens holding the current remark name.
        assertEquals("老王", ((EditText) remark.findViewById(R.id.edt_remarkName)).getText().toString());
        ((EditText) remark.findViewById(R.id.edt_remarkName)).setText("王老板");
        remark.findViewById(R.id.positive).performClick();
        waitFor(() -> countTexts(friends, "王老板") == 1);
        assertNull(findText(friends, "老王"));
        assertTrue(get("friend/getList?key=" + UserManager.getInstance().getKey()).contains("王老板"));
    }

    /** Me with two friends, on the contacts page of the chat tab. */
    private void openFriends() throws Exception {
        other = newUser(phone());
        logIn(me);
        addFriend(friend, "老王");
        addFriend(other, "阿强");
        main = chatTab();
        main.findViewById(R.id.index_right).performClick();
        // The page's root is two levels above the side bar. Searching only this subtree keeps
        // texts elsewhere in MainActivity out of the counts.
        friends = (View) main.findViewById(R.id.sidrbar).getParent().getParent();
        waitFor(() -> findText(friends, "老王") != null && findText(friends, "阿强") != null);
    }

    /** A finger on the friend's row until the menu opens. */
    private void longPress(String name) {
        ListView list = friends.findViewById(R.id.listView);
        main.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (findText(list.getChildAt(i), name) != null) {
                // The listener is called directly rather than by holding a touch. Adding
                // getFirstVisiblePosition turns a child index into an adapter position, so child 2
                // with first visible position 1 becomes position 3.
                list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(i), i + list.getFirstVisiblePosition(), 0);
            }
        }
    }
}
