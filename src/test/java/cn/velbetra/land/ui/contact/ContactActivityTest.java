/*
 * Tests the phone book screen reached from the chat tab: rows for registered users, SMS invites
 * for the rest, and adding a friend by number in the add dialog. Each test seeds the phone book
 * with name and number pairs and logs in as me. It then opens the screen with openContacts and
 * waits with loaded until a given name shows. row maps a name to its list row, so buttons are
 * pressed in the right row. The server friend list, fetched with the current key, confirms what
 * was actually sent.
 */
package cn.velbetra.land.ui.contact;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.chat.ChatTest;
import cn.velbetra.land.app.UserManager;
import cn.velbetra.land.ui.main.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 95 and 96: friends found in the phone book, invited by SMS or added by number. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ContactActivityTest extends ChatTest {

    @Test
    public void job95PhoneBookAddsUsersAndInvitesOthers() throws Exception {
        // known is registered and becomes a friend, stranger is a bare unregistered number, and
        // friend is registered but not yet a friend.
        String known = newUser(phone());
        String stranger = phone();
        phoneBook("王五", friend, "李四", known, "赵六", stranger);
        logIn(me);
        addFriend(known, "老李");
        // Waiting for 老李 on the chat tab makes sure the new friendship has loaded before the phone
        // book opens.
        ContactActivity contacts = openContacts("老李");
        RecyclerView list = loaded(contacts, "赵六");

        // A contact who is already a friend shows the added mark instead of an add button.
        assertTrue(row(list, "李四").findViewById(R.id.tvAdded).isShown());
        row(list, "王五").findViewById(R.id.btnAdd).performClick();
        // Adding 王五, who has friend's number, flips that row to added. The server list must then
        // contain friend.
        waitFor(() -> row(list, "王五").findViewById(R.id.tvAdded).isShown());
        assertTrue(get("friend/getList?key=" + UserManager.getInstance().getKey()).contains(friend));

        // An unregistered number gets an invite. After the confirm it must produce an SMS compose
        // intent addressed to stranger.
        row(list, "赵六").findViewById(R.id.btnInvite).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        Intent sms = shadowOf(contacts).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:" + stranger, sms.getDataString());
    }

    @Test
    public void job96AddFriendByNumber() throws Exception {
        phoneBook("王五", phone(), "李四", phone());
        logIn(me);
        ContactActivity contacts = openContacts();
        RecyclerView list = loaded(contacts, "李四");

        ((EditText) contacts.findViewById(R.id.search)).setText(friend);
        // Typing friend's number filters out the other contacts. The add row's dialog must then be
        // pre-filled with the typed number.
        waitFor(() -> findText(list, "李四") == null);
        list.findViewById(R.id.rlAdd).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(friend, ((EditText) dialog.findViewById(R.id.edtInput)).getText().toString());
        dialog.findViewById(R.id.positive).performClick();
        // The wait ends when the dialog closes, and only then is the server friend list checked.
        waitFor(() -> !dialog.isShowing());
        assertTrue(get("friend/getList?key=" + UserManager.getInstance().getKey()).contains(friend));
    }

    @Test
    public void job96AWrongNumberIsNotSent() throws Exception {
        phoneBook("王五", friend);
        logIn(me);
        ContactActivity contacts = openContacts();
        RecyclerView list = loaded(contacts, "王五");

        list.findViewById(R.id.rlAdd).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtInput)).setText("1381600");
        // 1381600 has only seven digits, so pressing OK sets the error on the input layout, keeps
        // the dialog open and adds no friend.
        dialog.findViewById(R.id.positive).performClick();
        assertEquals("请输入正确手机号", ((TextInputLayout) dialog.findViewById(R.id.tiLayout)).getError().toString());
        assertTrue(dialog.isShowing());
        assertFalse(get("friend/getList?key=" + UserManager.getInstance().getKey()).contains("1381600"));
    }

    /** The phone book screen, opened from the add icon of the chat tab once it lists the friends. */
    private ContactActivity openContacts(String... friends) throws Exception {
        // The chat tab comes from ChatTest.
        MainActivity main = chatTab();
        // Each given name is awaited in turn. With no names, the screen opens at once.
        for (String name : friends) {
            waitFor(() -> findText(main.getWindow().getDecorView(), name) != null);
        }
        main.findViewById(R.id.index_add_fiends).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(ContactActivity.class, intent).setup().get();
    }

    /** The contact list, once it shows the name (the list is out of the screen while it loads). */
    private static RecyclerView loaded(ContactActivity contacts, String name) throws Exception {
        // The wait covers the whole window because the list itself is off the screen while
        // loading.
        waitFor(() -> findText(contacts.getWindow().getDecorView(), name) != null);
        return contacts.findViewById(R.id.recyclerView);
    }

    /** The list row that shows the name. */
    private static View row(RecyclerView list, String name) {
        return list.findContainingItemView(findText(list, name));
    }
}
