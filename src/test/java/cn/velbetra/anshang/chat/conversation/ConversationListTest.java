/*
 * Tests the conversation list on the chat tab, the chat badge and the notification, with me logged
 * in and messages sent by the friend or a stranger through the chat server. Each test waits with
 * waitFor for the live message to appear, then filters the list, opens a chat, swipes a row away
 * or pauses the screen. swipeAway finds a row by its text and has swipeLeft feed raw touches at
 * that row's height. It then taps the row's delete label.
 */
package cn.velbetra.anshang.chat.conversation;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.chat.ChatTest;
import cn.velbetra.anshang.chat.singlechat.ChatActivity;
import cn.velbetra.land.ui.main.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 91 and 105: the conversation list, new messages arriving live, the badge and the notification. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ConversationListTest extends ChatTest {

    @Test
    public void job91ConversationsArriveLiveFilterOpenAndSwipeAway() throws Exception {
        // Never added as a friend, so his conversation appears without a remark name.
        String stranger = newUser(phone());
        logIn(me);
        addFriend(friend, "老王");
        MainActivity main = chatTab();
        ListView list = main.findViewById(R.id.chat_index_list);
        EditText search = ((View) list.getParent()).findViewById(R.id.search);
        friendSays("在吗");
        waitFor(() -> findText(list, "在吗") != null);
        says(stranger, "收鱼吗");
        waitFor(() -> findText(list, "收鱼吗") != null);
        // The friend's row shows his remark name.
        assertNotNull(findText(list, "老王"));

        // The last four digits of the stranger's eleven-digit phone, so 13816000042 gives 0042;
        // this leaves only his conversation.
        search.setText(stranger.substring(7));
        waitFor(() -> findText(list, "在吗") == null);
        // With the filter on, child 0 is the stranger's row.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat must be opened by the stranger's phone.
        assertEquals(stranger, chat.getStringExtra("chat_target"));

        search.setText("");
        waitFor(() -> findText(list, "在吗") != null);
        // The friend's row is deleted from the unfiltered list.
        swipeAway(list, "老王");
        waitFor(() -> findText(list, "在吗") == null);
        // Only the stranger's conversation remains, and the tab badge falls to his one unread
        // message.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1, countTexts(main.findViewById(R.id.tabChat), "1"));
    }

    @Test
    public void job91SwipeAwayWhileFilteredDeletesTheShownConversation() throws Exception {
        String stranger = newUser("13811000002");
        logIn(me);
        addFriend(friend, "老王");
        MainActivity main = chatTab();
        ListView list = main.findViewById(R.id.chat_index_list);
        EditText search = ((View) list.getParent()).findViewById(R.id.search);
        friendSays("在吗");
        waitFor(() -> findText(list, "在吗") != null);
        says(stranger, "收鱼吗");
        waitFor(() -> findText(list, "收鱼吗") != null);

        // Filtering by the friend's full phone hides the stranger's row, so the shown row's
        // position differs from its position in the unfiltered list.
        search.setText(friend);
        waitFor(() -> findText(list, "收鱼吗") == null);
        swipeAway(list, "老王");
        waitFor(() -> findText(list, "在吗") == null);
        // The stranger's conversation must still be listed after the deletion.
        assertNotNull(findText(list, "收鱼吗"));
    }

    @Test
    public void job105NewMessagesRaiseTheBadgeAndANotification() throws Exception {
        logIn(me);
        addFriend(friend, "老王");
        // The main screen stays on its first tab; the badge is read from the chat tab view.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        View tab = controller.get().findViewById(R.id.tabChat);
        friendSays("在吗");
        // Each message raises the badge by one: 1, then 2.
        waitFor(() -> countTexts(tab, "1") == 1);
        friendSays("有鱼吗");
        waitFor(() -> countTexts(tab, "2") == 1);

        // While the screen is paused, the next message must raise a notification.
        controller.pause();
        friendSays("回个话");
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        List<Notification> shown = shadowOf(notifications).getAllNotifications();
        // The text reports one contact and three messages, so all three of the friend's unread
        // messages are counted.
        assertEquals("1个联系人发来3条消息", shadowOf(shown.get(0)).getContentText());
        // Tapping the notification must open the chat with the friend.
        Intent open = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(friend, open.getStringExtra("chat_target"));
    }

    private static void swipeLeft(ListView list, View row) {
        long now = SystemClock.uptimeMillis();
        // The row's vertical centre in list coordinates, since getTop is measured relative to the
        // list.
        float y = row.getTop() + row.getHeight() / 2f;
        // Goes down near the right edge, moves through the middle to x 10, then lifts, with 50 ms
        // between events; on a 360-pixel list x runs 350, 180, 10.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, list.getWidth() - 10, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, list.getWidth() / 2f, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 10, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, 10, y, 0));
    }

    /** Swipes the row that shows this name to the left and taps its delete button. */
    private void swipeAway(ListView list, String name) {
        // Climbs from the label to the list's direct child, so row.getTop() is measured in the
        // list's coordinates.
        View row = (View) findText(list, name).getParent();
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        swipeLeft(list, row);
        // The delete label lies inside the swiped row and is found by its text.
        findText(row, "删除").performClick();
    }
}
