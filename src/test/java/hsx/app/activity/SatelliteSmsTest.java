/*
 * Exercises satellite messaging on a logged-in boat account end to end through the UI. An incoming
 * message is posted to the server under another account's id, picked up by a created ApiService,
 * stored in SmsDao, notified, and then read in the inbox and its conversation. Outgoing texts go
 * from the customer-service conversation and are checked on the server's sent list for
 * 17700000000. The remark, mute and delete actions are driven from the inbox menu and the
 * conversation info screen. The tests click views and then wait with the BoatTest helpers
 * runUntil, next and settle before they read views or the database.
 */
package hsx.app.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.velbetra.api.ApiService;
import cn.velbetra.api.HsxApi;
import cn.velbetra.api.auth.LoginManager;
import cn.velbetra.api.codec.DefaultCodec;
import cn.velbetra.api.db.dao.SmsDao;
import cn.velbetra.api.sms.SmsManagerImpl;
import hsx.app.BoatTest;
import hsx.app.R;
import hsx.app.ui.typhoon.TyphoonActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 83, 123 and 125-127, 136: satellite messages polled, stored and kept over a restart, the inbox and a
 * conversation with remark, mute and delete, the free-text post, the typhoon notice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class SatelliteSmsTest extends BoatTest {

    /** The second seeded boat account, 13800010002, writes to the accounts of these tests. */
    private static final int OTHER_BOAT = 1002;

    /**
     * Holds the service only in tests that wait for an incoming message, which create it after
     * logging in and before sending. JUnit makes a new instance for each test, so the field starts
     * out null in every test.
     */
    private ServiceController<ApiService> polling;

    @After
    public void stopPolling() {
        // Tests that never create the service leave the field null and are skipped here.
        if (polling != null) {
            // Destroying the service runs its onDestroy when the test that created it ends.
            polling.destroy();
        }
    }

    /** Another terminal's account sends a text to that number, packed with the app's code table. */
    private static void sendFrom(long senderId, String to, String text) throws Exception {
        // The data is "30", then the sender id as six upper-case hex digits, then the number as
        // ten, then the hex of the encoded text. For OTHER_BOAT 1002 the sender part is 0003EA. A
        // value wider than its field prints extra digits and moves every field after it.
        String data = "30" + String.format("%06X%010X", senderId, Long.parseLong(to))
                + hex(DefaultCodec.getInstance().encodeText(text));
        post("bds/messages/sendMessage", "msgType=3&innerMsgType=0&data=" + data);
    }

    /** The inbox as the first tab's 北斗短信 row opens it. */
    private static MsgCatalogActivity inbox(MainActivity main) throws Exception {
        // Clicking the row starts the inbox from main, and next returns that started screen.
        main.findViewById(R.id.o_tvMessages).performClick();
        return next(main, MsgCatalogActivity.class);
    }

    private static View row(MsgCatalogActivity inbox, int position) {
        // getChildAt counts laid-out children rather than adapter positions, and it gives null
        // when there is no child at that index. The delete test relies on that null.
        return ((RecyclerView) inbox.findViewById(R.id.o_recyclerView)).getChildAt(position);
    }

    /** Sends a text from the conversation screen and waits until it shows there. */
    private static void send(MsgConversationActivity conversation, String text) throws Exception {
        ((EditText) conversation.findViewById(R.id.o_edtContent)).setText(text);
        conversation.findViewById(R.id.o_btnSend).performClick();
        // Sending does not finish at once, so this waits until the text shows among the list's
        // texts before the caller checks anything.
        runUntil(() -> texts(conversation.findViewById(R.id.o_recyclerView)).contains(text));
    }

    /**
     * The customer service conversation, as the demands tab's service button opens it (the tab itself is left
     * shut: once it has rows, its pull-to-refresh header animates for ever on the paused clock).
     */
    private static MsgConversationActivity customerService(MainActivity main) {
        // 17700000000 is the conversation that the sent-list checks and getManager look up below.
        Intent open = new Intent(main, MsgConversationActivity.class).putExtra("chatUsername", "17700000000");
        // setup() takes the activity through create, start and resume, so its views are ready to
        // use.
        return Robolectric.buildActivity(MsgConversationActivity.class, open).setup().get();
    }

    /** Picks an entry of the menu the long-pressed inbox row offers. */
    private static void longPressMenu(MsgCatalogActivity inbox, String entry) throws Exception {
        row(inbox, 0).findViewById(R.id.o_container).performLongClick();
        // The long press opens the menu dialog, which is the latest dialog at this point.
        Dialog menu = ShadowDialog.getLatestDialog();
        // Lets the menu's list lay out, because it has no child rows to search before that.
        settle();
        View item = null;
        RecyclerView items = menu.findViewById(cn.velbetra.anshang.R.id.recyclerView);
        for (int i = 0; i < items.getChildCount(); i++) {
            // If several rows contain the entry, the last one wins. If none does, item stays null
            // and the click below fails the test with a NullPointerException.
            if (texts(items.getChildAt(i)).contains(entry)) {
                item = items.getChildAt(i);
            }
        }
        item.performClick();
    }

    @Test
    public void job123AMessageIsPolledStoredAndNotified() throws Exception {
        String phone = boatAccount("13817000021");
        MainActivity main = loginOnBoat(phone);
        polling = Robolectric.buildService(ApiService.class).create();
        // The text goes to the phone number as OTHER_BOAT's account, and the polling service has
        // to fetch it.
        sendFrom(OTHER_BOAT, phone, "你好，明天回港");

        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by the hash of the sender's number. runUntil keeps
        // checking until the lookup gives something other than null.
        Notification notice = runUntil(() -> shadowOf(manager).getNotification("13800010002".hashCode()));
        // The PendingIntent's saved intent must open the conversation with the sender.
        Intent open = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals("13800010002", open.getStringExtra("chatUsername"));
        // The first stored message of that conversation carries the decoded text.
        assertEquals("你好，明天回港", SmsDao.getInstance().getSmsByUsername(LoginManager.getInstance().getUserId(), "13800010002").get(0).getContent());

        MsgCatalogActivity inbox = inbox(main);
        assertEquals("13800010002\n你好，明天回港\n", texts(row(inbox, 0).findViewById(R.id.o_tvName)) + texts(row(inbox, 0).findViewById(R.id.o_tvContent)));
        // The new message counts as one unread message on its row.
        assertEquals("1", ((TextView) row(inbox, 0).findViewById(R.id.o_tvUnread)).getText().toString());
        row(inbox, 0).findViewById(R.id.o_container).performClick();
        MsgConversationActivity conversation = next(inbox, MsgConversationActivity.class);
        assertTrue(texts(conversation).contains("你好，明天回港"));
        // Opening the conversation marks the message read, so the user's unread total drops to 0.
        assertEquals(0, SmsDao.getInstance().getUnreadCount(LoginManager.getInstance().getUserId()));
    }

    @Test
    public void job136AtStartTheStoredConversationsOfTheLoggedInUserComeBack() throws Exception {
        MainActivity main = loginOnBoat(boatAccount("13817000022"));
        send(customerService(main), "今天天气");
        // the process ends; at the next start the application sets the library up again
        SmsManagerImpl.getInstance().release();
        HsxApi.init(app(), HsxApi.getConfig());

        // The new init starts ApiService again.
        assertEquals(ApiService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
        MsgCatalogActivity inbox = inbox(main);
        // The message sent before the restart comes back as the inbox row's last content.
        assertEquals("今天天气", ((TextView) row(inbox, 0).findViewById(R.id.o_tvContent)).getText().toString());
    }

    @Test
    public void job125ASentTextReachesTheOtherBoatDecoded() throws Exception {
        MainActivity main = loginOnBoat(boatAccount("13817000023"));
        MsgConversationActivity conversation = customerService(main);
        send(conversation, "你好，今天带鱼多少钱？");
        // The leading newline means the text must fill a whole last line. For a log "a\n你好…\n" the
        // check sees "\na\n你好…\n", and a one-line log still matches.
        assertTrue(("\n" + get("_stub/sent?to=17700000000")).endsWith("\n你好，今天带鱼多少钱？\n"));
    }

    @Test
    public void job125RemarkMuteAndDeleteFromTheInbox() throws Exception {
        // The contacts permission is held before the remark steps run.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_CONTACTS);
        MainActivity main = loginOnBoat(boatAccount("13817000024"));
        send(customerService(main), "收到");
        MsgCatalogActivity inbox = inbox(main);

        longPressMenu(inbox, "修改备注");
        // The menu dialog is still the latest dialog at first, so the wait returns only once a
        // RemarkDialog has taken its place.
        Dialog remark = runUntil(() -> ShadowDialog.getLatestDialog() instanceof hsx.app.dialog.RemarkDialog ? ShadowDialog.getLatestDialog() : null);
        // A conversation with no remark shows an empty remark field.
        assertEquals("", ((EditText) remark.findViewById(R.id.o_edtRemark)).getText().toString());
        ((EditText) remark.findViewById(R.id.o_edtRemark)).setText("客服");
        remark.findViewById(R.id.o_positive).performClick();
        settle();
        assertEquals("客服", ((TextView) row(inbox, 0).findViewById(R.id.o_tvName)).getText().toString());

        longPressMenu(inbox, "消息免打扰");
        // The mute entry asks for confirmation, and the positive button confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.o_positive).performClick();
        settle();
        assertEquals(View.VISIBLE, row(inbox, 0).findViewById(R.id.o_imgSilence).getVisibility());

        longPressMenu(inbox, "删除整个会话");
        ShadowDialog.getLatestDialog().findViewById(R.id.o_positive).performClick();
        settle();
        // With the only conversation deleted there is no first row left, and getChildAt gives
        // null.
        assertNull(row(inbox, 0));
        // Deleting the whole conversation also removes its stored messages.
        assertEquals(0, SmsDao.getInstance().getSmsCount(LoginManager.getInstance().getUserId()));
    }

    @Test
    public void job126ConversationInfoKeepsRemarkAndNotify() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_CONTACTS);
        MainActivity main = loginOnBoat(boatAccount("13817000025"));
        MsgConversationActivity conversation = customerService(main);
        send(conversation, "谢谢");
        // The info screen is opened from the conversation's options menu item.
        shadowOf(conversation).clickMenuItem(R.id.o_conversationInfo);
        ConversationInfoActivity info = next(conversation, ConversationInfoActivity.class);

        info.findViewById(R.id.o_btnUpdateRemark).performClick();
        Dialog remark = runUntil(() -> ShadowDialog.getLatestDialog() instanceof hsx.app.dialog.RemarkDialog ? ShadowDialog.getLatestDialog() : null);
        ((EditText) remark.findViewById(R.id.o_edtRemark)).setText("老王");
        remark.findViewById(R.id.o_positive).performClick();
        assertEquals("老王", ((TextView) info.findViewById(R.id.o_tvRemark)).getText().toString());

        info.findViewById(R.id.o_llEnableNotify).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.o_positive).performClick();
        assertEquals("已关闭", ((TextView) info.findViewById(R.id.o_tvEnableNotifyText)).getText().toString());
        // Turning notify off disables the conversation manager for that number.
        assertFalse(SmsManagerImpl.getInstance().getManager("17700000000").isEnabled());
    }

    @Test
    public void job127AFreeTextPostGoesToCustomerServiceAndShowsInItsConversation() throws Exception {
        MainActivity main = loginOnBoat(boatAccount("13817000026"));
        main.findViewById(R.id.o_tvCustomPublish).performClick();
        CustomPublishActivity publish = next(main, CustomPublishActivity.class);
        ((EditText) publish.findViewById(R.id.o_inputText)).setText("今天带鱼3000斤");
        shadowOf(publish).clickMenuItem(R.id.o_menu_confirm);

        MsgConversationActivity conversation = next(publish, MsgConversationActivity.class);
        // The post appears in the customer-service conversation with a "G:" prefix. The line below
        // checks that it is sent under the same text.
        assertTrue(texts(conversation).contains("G:今天带鱼3000斤"));
        assertTrue(("\n" + get("_stub/sent?to=17700000000")).endsWith("\nG:今天带鱼3000斤\n"));
    }

    @Test
    public void job83ATyphoonMessageNotifiesAndOpensTheTyphoonScreen() throws Exception {
        String phone = boatAccount("13817000027");
        loginOnBoat(phone);
        polling = Robolectric.buildService(ApiService.class).create();
        // the typhoon sender's account (13800000001) is seeded on the replacement server
        sendFrom(1004, phone, "125.30,25.10,西北,30,海葵,12,965,200,100,25,台风,202411,9月1日8时");

        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The typhoon notice is expected under the fixed id 258 rather than a hash of the sender.
        Notification notice = runUntil(() -> shadowOf(manager).getNotification(258));
        // The text is built from the message's comma fields: the last field 9月1日8时, the level 12
        // with 级, the type 台风, and the name 海葵 in brackets.
        assertEquals("9月1日8时12级台风[海葵]。", shadowOf(notice).getContentText().toString());
        TyphoonActivity typhoon = Robolectric.buildActivity(TyphoonActivity.class, shadowOf(notice.contentIntent).getSavedIntent()).setup().get();
        assertTrue(texts(typhoon).contains("9月1日8时12级台风[海葵]。"));
        // No conversation manager is made for the typhoon sender.
        assertNull(SmsManagerImpl.getInstance().getManager("13800000001"));
    }
}
