/*
 * Robolectric tests of ChatActivity. openChat has the friend write first, opens his conversation
 * from MainActivity's chat tab and builds ChatActivity from the intent that tab started. It keeps
 * the controller, activity and window decor view in fields for the test. Tests then send text,
 * voice, emoji and pictures, open shared locations, photos and voices, and check what the friend
 * receives, the server's friend and blacklist state, and toasts. takePhoto plays the camera app by
 * answering the chat's capture intent with a file.
 */
package cn.velbetra.anshang.chat.singlechat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.util.PathUtil;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.chat.ChatTest;
import cn.velbetra.anshang.chat.location.LocationActivity;
import cn.velbetra.anshang.chat.location.LocationInfo;
import cn.velbetra.anshang.chat.photo.GestureFragment;
import cn.velbetra.land.app.UserManager;
import cn.velbetra.land.ui.chat.friend.info.FriendInfoActivity;
import cn.velbetra.land.ui.main.MainActivity;
import cn.velbetra.land.ui.pdd.order.detail.OrderDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 97-103: the chat screen, opened from the conversation list (or an order, for customer service). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ChatActivityTest extends ChatTest {

    private ActivityController<ChatActivity> controller;
    private ChatActivity chat;
    private View screen;

    @Test
    public void job97ChatsWithTextVoiceAlbumAndCamera() throws Exception {
        logIn(me);
        openChat("在吗");
        // Counting over the decor view covers every text in the window, so a duplicated row would
        // fail the count of 1.
        assertEquals(1, countTexts(screen, "在吗"));
        type("有带鱼");
        waitFor(() -> countTexts(screen, "有带鱼") == 1);
        friendSays("好的");
        waitFor(() -> countTexts(screen, "好的") == 1);

        chat.findViewById(R.id.sendRecordImg).performClick();
        View record = chat.findViewById(R.id.sendRecording);
        record.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        // The file is written while the button is held, so it exists when the release ends the
        // recording. The six bytes form the AMR file header.
        Files.write(new File(chat.voiceRecorder.getVoiceFilePath()).toPath(), new byte[]{'#', '!', 'A', 'M', 'R', '\n'}); // the microphone's part
        Thread.sleep(1100);
        record.dispatchTouchEvent(touch(MotionEvent.ACTION_UP));

        File fish = picture(chat, "fish");
        gallery(fish);
        chat.findViewById(R.id.sendOtherImg).performClick();
        chat.findViewById(R.id.add_album).performClick();
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked image URI is handed back as the gallery app's answer.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));

        Intent capture = takePhoto(fish);
        // The camera gets a content URI with write permission, because it writes the photo into a
        // file owned by the chat.
        assertEquals("content", ((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
        assertTrue((capture.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
        // The data is null because the photo is read from the output the chat chose, not from the
        // result.
        shadowOf(chat).receiveResult(capture, Activity.RESULT_OK, null);

        StringBuilder received = new StringBuilder();
        // Answers are appended across polls. Splitting on "IMAGE" gives one piece more than the
        // number of images, so 3 pieces means the album picture and the camera photo both arrived.
        waitFor(() -> received.append(friendReceives()).toString().split("\"IMAGE\"").length == 3);
        assertTrue(received.toString().contains("有带鱼"));
        assertTrue(received.toString().contains("\"VOICE\""));
        ListView list = chat.findViewById(R.id.listView);
        // The six rows are the first message, the typed text, the friend's reply, the voice and
        // two images. Header views are subtracted.
        assertEquals(6, list.getAdapter().getCount() - list.getHeaderViewsCount());
    }

    @Test
    public void job97APictureTheGalleryDoesNotFindIsNotSent() throws Exception {
        logIn(me);
        openChat("在吗");
        // The gallery is given no files, so the URI handed back matches no picture.
        gallery();
        chat.findViewById(R.id.sendOtherImg).performClick();
        chat.findViewById(R.id.add_album).performClick();
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        assertEquals("图片未找到到", ShadowToast.getTextOfLatestToast());
        // Only the friend's first message is in the conversation, so nothing was added for the
        // missing picture.
        assertEquals(1, EMChatManager.getInstance().getConversation(friend).getAllMessages().size());
    }

    @Test
    public void job97APhotoTakenWhileTheChatWasMadeAgainIsSent() throws Exception {
        logIn(me);
        openChat("在吗");
        Intent capture = takePhoto(picture(chat, "fish"));
        // The result reaches a new ChatActivity instance. Sending therefore depends on what the
        // chat kept across recreation, not on the old instance's fields.
        chat = controller.recreate().get();
        shadowOf(chat).receiveResult(capture, Activity.RESULT_OK, null);
        waitFor(() -> friendReceives().contains("\"IMAGE\""));
    }

    @Test
    public void job97BackLeavesTheChatWithoutOpeningTheCamera() throws Exception {
        logIn(me);
        openChat("在吗");
        chat.onBackPressed();
        assertTrue(chat.isFinishing());
        Intent next = shadowOf(chat).getNextStartedActivity();
        // If any activity was started, it must not be the camera.
        assertTrue(next == null || !MediaStore.ACTION_IMAGE_CAPTURE.equals(next.getAction()));
    }

    @Test
    public void job98EmojiPanelAndUpToFivePhotos() throws Exception {
        logIn(me);
        openChat("在吗");
        chat.findViewById(R.id.sendEmoji).performClick();
        waitFor(() -> chat.findViewById(R.id.gridView) != null && chat.findViewById(R.id.gridView).isShown());
        GridView emoji = chat.findViewById(R.id.gridView);
        emoji.performItemClick(emoji.getChildAt(1), 1, emoji.getAdapter().getItemId(1));
        String code = ((EditText) chat.findViewById(R.id.sendEditTv)).getText().toString();
        // The emoji is inserted as a code in square brackets. The same code must then appear once
        // on screen and reach the friend.
        assertTrue(code.matches("\\[.+]"));
        chat.findViewById(R.id.sendBtn).performClick();
        waitFor(() -> countTexts(screen, code) == 1);

        File[] photos = new File[6];
        for (int i = 0; i < photos.length; i++) {
            photos[i] = picture(chat, "photo" + i);
        }
        gallery(photos);
        chat.findViewById(R.id.sendOtherImg).performClick();
        RecyclerView album = chat.findViewById(R.id.albumList);
        waitFor(() -> album.getAdapter() != null && album.getAdapter().getItemCount() == 6);
        for (int i = 0; i < 6; i++) {
            int position = i;
            album.scrollToPosition(position);
            // A RecyclerView binds a row only once it is scrolled into view and laid out, so the
            // holder may be null until then.
            waitFor(() -> album.findViewHolderForAdapterPosition(position) != null);
            album.findViewHolderForAdapterPosition(position).itemView.performClick();
        }
        // Six photos are tapped, and the sixth is refused with this toast.
        assertEquals("最多一次发5张", ShadowToast.getTextOfLatestToast());
        chat.findViewById(R.id.img_send).performClick();
        StringBuilder received = new StringBuilder();
        // Six pieces mean five images arrived, the limit, and the emoji code sent earlier is in
        // the same log.
        waitFor(() -> received.append(friendReceives()).toString().split("\"IMAGE\"").length == 6);
        assertTrue(received.toString().contains(code));
    }

    @Test
    public void job99AddsAStrangerFromTheChat() throws Exception {
        logIn(me);
        openChat("收鱼吗");
        // Before he is added, the title is the friend's id as it stands, with no remark name.
        assertEquals(friend, chat.getSupportActionBar().getTitle());
        chat.findViewById(R.id.chatAddFriend).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        waitFor(() -> get("friend/getList?key=" + UserManager.getInstance().getKey()).contains(friend));
    }

    @Test
    public void job101ShowsASharedLocation() throws Exception {
        logIn(me);
        openChat("纬度29.7,经度122.2");
        ListView list = chat.findViewById(R.id.listView);
        // The first row after the headers holds the friend's location message.
        list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.chat_item_content).performClick();
        Intent map = shadowOf(chat).getNextStartedActivity();
        assertEquals(LocationActivity.class.getName(), map.getComponent().getClassName());
        LocationInfo location = (LocationInfo) map.getSerializableExtra("locationInfo");
        // The coordinates must come out of the message text as numbers, checked to within 1e-9.
        assertEquals(29.7, location.getLatLng().latitude, 1e-9);
        assertEquals(122.2, location.getLatLng().longitude, 1e-9);
    }

    @Test
    public void job102ShowsAPhotoAndPlaysAVoice() throws Exception {
        logIn(me);
        openChat("看鱼");
        friendSendsFile("IMAGE", picture(chat, "catch"), "width", "64", "height", "48");
        File voice = new File(chat.getCacheDir(), "voice.amr");
        Files.write(voice.toPath(), new byte[]{'#', '!', 'A', 'M', 'R', '\n'});
        friendSendsFile("VOICE", voice, "length", "3");
        ListView list = chat.findViewById(R.id.listView);
        // The rows are the text, the image and the voice below the headers. The last row must show
        // its unread mark.
        waitFor(() -> list.getChildCount() == list.getHeaderViewsCount() + 3 && list.getChildAt(list.getChildCount() - 1).findViewById(R.id.tv_voice_unread).isShown());

        int listHeight = list.getHeight();
        list.getChildAt(list.getChildCount() - 2).findViewById(R.id.chat_item_content).performClick();
        GestureFragment viewer = chat.gestureFragment;
        waitFor(() -> !viewer.isHidden() && viewer.getView().getHeight() == chat.findViewById(R.id.chatRoot).getHeight());
        // The viewer fills the chat root while the list keeps its height, so opening it does not
        // resize the list.
        assertEquals(listHeight, list.getHeight());
        chat.onBackPressed();
        waitFor(viewer::isHidden);

        // Any source is given 1000 ms of duration and no preparation delay, so playback can start
        // in the test.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // a received voice plays once it is downloaded; before that a tap only asks to try later
        waitFor(() -> EMChatManager.getInstance().getConversation(friend).getLastMessage().status == EMMessage.Status.SUCCESS);
        View voiceRow = list.getChildAt(list.getChildCount() - 1);
        ImageView bubble = voiceRow.findViewById(R.id.chat_item_content);
        bubble.performClick();
        assertTrue(((AnimationDrawable) bubble.getDrawable()).isRunning());
        // Playing a voice clears its unread mark and, as the last wait checks, sends the friend a
        // read acknowledgement.
        assertFalse(voiceRow.findViewById(R.id.tv_voice_unread).isShown());
        waitFor(() -> friendReceives().contains("acks\":[{"));
    }

    @Test
    public void job100ChatsWithCustomerServiceFromAnOrder() throws Exception {
        logIn(me);
        Intent order = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("orderId", 1L);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, order).setup().get();
        detail.findViewById(R.id.btnCustomerService).performClick();
        Intent service = shadowOf(detail).getNextStartedActivity();
        // The order screen passes the customer service id from the app's strings as "chat_target".
        assertEquals(detail.getString(R.string.customer_service_phone_chat), service.getStringExtra("chat_target"));
        chat = Robolectric.buildActivity(ChatActivity.class, service).setup().get();
        assertEquals("客服", chat.getSupportActionBar().getTitle());
        // The add-friend button stays hidden for customer service.
        assertFalse(chat.findViewById(R.id.chatAddFriend).isShown());
        screen = chat.getWindow().getDecorView();
        type("订单什么时候发货");
        // Waits until the sending spinner is gone, so the failure mark checked next reflects the
        // final state.
        waitFor(() -> countTexts(screen, "订单什么时候发货") == 1 && !chat.findViewById(R.id.pb_sending).isShown());
        assertFalse(chat.findViewById(R.id.tv_fail).isShown());
    }

    @Test
    public void job103FriendInfoBlocksUnblocksAndRenames() throws Exception {
        logIn(me);
        addFriend(friend, "老王");
        openChat("在吗");
        // The title switches to the remark name once the friend's info is loaded.
        waitFor(() -> "老王".contentEquals(chat.getSupportActionBar().getTitle()));
        chat.findViewById(R.id.chatUserInfo).performClick();
        FriendInfoActivity info = Robolectric.buildActivity(FriendInfoActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        String status = "blacklist/getStatus?key=" + UserManager.getInstance().getKey() + "&phone=" + friend;
        waitFor(() -> findText(info.getWindow().getDecorView(), "老王") != null);

        info.findViewById(R.id.switchBlackName).performClick();
        // Blocking asks for confirmation. Unblocking below is a single tap with no dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        waitFor(() -> get(status).contains("true"));
        info.findViewById(R.id.switchBlackName).performClick();
        waitFor(() -> get(status).contains("false"));

        info.findViewById(R.id.tv_changeRemark).performClick();
        Dialog remark = ShadowDialog.getLatestDialog();
        ((EditText) remark.findViewById(R.id.edt_remarkName)).setText("王老板");
        remark.findViewById(R.id.positive).performClick();
        waitFor(() -> "王老板".contentEquals(((TextView) info.findViewById(R.id.head_name)).getText()));
    }

    /** The friend (or a stranger) writes first; I (logged in) open his conversation from the chat tab. */
    private void openChat(String firstMessage) throws Exception {
        MainActivity main = chatTab();
        ListView conversations = main.findViewById(R.id.chat_index_list);
        friendSays(firstMessage);
        waitFor(() -> conversations.getChildCount() == 1);
        conversations.performItemClick(conversations.getChildAt(0), 0, 0);
        // The controller is kept so a test can recreate the activity.
        controller = Robolectric.buildActivity(ChatActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        chat = controller.get();
        screen = chat.getWindow().getDecorView();
        ListView list = chat.findViewById(R.id.listView);
        // Waits for the first message row below the headers before any test acts on the screen.
        waitFor(() -> list.getChildCount() == list.getHeaderViewsCount() + 1);
    }

    /** Takes the photo with the phone's camera app, which writes it to the output the chat gives it. */
    private Intent takePhoto(File photo) throws Exception {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "Camera";
        // Registering this resolver means the package manager finds an activity for the capture
        // intent.
        shadowOf(chat.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        chat.findViewById(R.id.add_take_photo).performClick();
        Intent capture = shadowOf(chat).getNextStartedActivityForResult().intent;
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The file is saved in the image directory under the URI's last segment, so ".../123.jpg"
        // becomes 123.jpg there. Files.copy throws if that file already exists.
        Files.copy(photo.toPath(), new File(PathUtil.getInstance().getImagePath(), output.getLastPathSegment()).toPath());
        return capture;
    }

    private void type(String text) {
        ((EditText) chat.findViewById(R.id.sendEditTv)).setText(text);
        chat.findViewById(R.id.sendBtn).performClick();
    }

    private static MotionEvent touch(int action) {
        // The down time and event time are equal, at point (10, 10) with no meta state.
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, 10, 0);
    }
}
