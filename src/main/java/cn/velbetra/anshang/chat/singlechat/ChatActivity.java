/*
 * Concrete one-to-one chat screen. reset creates the permission helper and a MessageSender on the
 * activity's handler. When the intent carries a DEMAND or PROVIDER type with info, reset also
 * builds a pending text, and the next sendMessage sends that text before the user's own message.
 * Images are sent one per path, each with its own callback, and the list is then scrolled once.
 * The static start methods all check the app session first, then open the chat at once if the chat
 * SDK is logged in, or after a blocking chat login otherwise.
 */
package cn.velbetra.anshang.chat.singlechat;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.SessionHelper;
import cn.velbetra.anshang.chat.ChatHelper;
import cn.velbetra.anshang.chat.bottom.add.AddSMFragment;
import cn.velbetra.anshang.chat.contract.ChatItemListener;
import cn.velbetra.anshang.chat.friend.MessageUtils;
import cn.velbetra.anshang.util.StringUtils;
import cn.velbetra.anshang.emun.PDType;
import cn.velbetra.land.app.UserManager;
import cn.velbetra.land.event.ContextUtils;
import cn.velbetra.land.model.bean.BaseSDInfo;
import cn.velbetra.land.model.db.table.Friends;
import cn.velbetra.land.ui.chat.friend.info.FriendInfoActivity;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.orhanobut.logger.Logger;

import java.util.List;

import rx.functions.Action1;

public class ChatActivity extends AbstractChatActivity {

    /**
     * Created in reset on the activity's handler; every send in this class goes through it.
     */
    private MessageSender chatSender;

    /**
     * Description of a demand or provider item passed in the intent. It is sent once as a text
     * message ahead of the user's next message and then cleared.
     */
    private String pendingText;

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void reset() {
        super.reset();

        // Used when the user picks TAKE_PHOTO, to request the camera permission.
        rxPermissions = new RxPermissions(this);

        chatSender = new MessageSender(getHandler());
        Bundle bundle = getIntent().getExtras();
        // Both extras must be present; startWithInfo puts them into the intent along with the
        // customer service target.
        if (bundle != null && bundle.containsKey("pdType") && bundle.containsKey("INFO")) {
            PDType type = (PDType)bundle.get("pdType");
            // A null pdType value would make this switch throw. Only DEMAND or PROVIDER with a
            // non-null INFO produce a pending text, and other types leave it null.
            switch (type) {
                case DEMAND:
                case PROVIDER:{
                    BaseSDInfo info = (BaseSDInfo)bundle.get("INFO");
                    if (info != null) {
                        pendingText = MessageUtils.describeSdInfo(ChatActivity.this, info);
                    }
                }
                    break;
                default:
                    break;
            }
        }
    }



    @Override
    protected void sendMessage(EMMessage.Type type, String content, String path, int length) {
        // pendingText is cleared before the recursive call, so the recursion goes only one level
        // deep. For example, with a pending description D and the user sending hi, D goes out as a
        // TXT message first and then hi.
        if (StringUtils.isNotEmpty(pendingText)) {
            String text = pendingText;
            pendingText = null;
            sendMessage(EMMessage.Type.TXT, text, null, 0);
        }

        // Each message, including the pending text, gets its own MessageSendCallback.
        chatSender.send(type, content, path, length, chatTarget, new MessageSendCallback());
    }

    class MessageSendCallback implements ChatItemListener {

        @Override
        public void onResend() {
        }

        @Override
        public void onDelete() {
            Logger.v("");
            messageAdapter.requestRefresh();
        }

        @Override
        public void onCopy() {
            // Smooth scrolling is used only near the bottom. With 20 items, a last visible
            // position of 15 is greater than 14 and scrolls smoothly, while 14 or less jumps
            // straight to the bottom.
            if (listView.getLastVisiblePosition() > messageAdapter.getCount() - 6) {
                messageAdapter.refreshAndSmoothScrollToBottom();
            }else {
                messageAdapter.refreshAndScrollToBottom();
            }
        }

        @Override
        public void onSendText(String text) {
            // A non-empty text is shown as a toast; the list refreshes in every case.
            if (!TextUtils.isEmpty(text)) {
                StringUtils.showToast(context, text);
            }
            messageAdapter.requestRefresh();
            Logger.e(""+text);
        }

        @Override
        public void onRecall() {
            StringUtils.showToast(context, "");
            messageAdapter.requestRefresh();
            Logger.e("");
        }
    }

    /**
     * Used once per image. Unlike MessageSendCallback, its onCopy does nothing and its onSendText
     * always shows a toast, empty text or not.
     */
    class ImageSendCallback implements ChatItemListener {

        @Override
        public void onResend() {
        }

        @Override
        public void onDelete() {
            Logger.v("");
            messageAdapter.requestRefresh();
        }

        @Override
        public void onCopy() {
        }

        @Override
        public void onSendText(String text) {
            if (!TextUtils.isEmpty(text)) {
                StringUtils.showToast(context, text);
            }else {
                StringUtils.showToast(context, "");
            }
            messageAdapter.requestRefresh();
            Logger.e(""+text);
        }

        @Override
        public void onRecall() {
            StringUtils.showToast(context, "");
            messageAdapter.requestRefresh();
            Logger.e("");
        }
    }

    @Override
    protected void sendImages(List<String> compress) {
        // One send per compressed path. An empty list sends nothing but still refreshes and
        // scrolls to the bottom.
        for (String c : compress) {
            chatSender.send(EMMessage.Type.IMAGE, null, c, 0, chatTarget, new ImageSendCallback());
        }
        messageAdapter.refreshAndScrollToBottom();
    }

    @Override
    protected void startLoginExceptionReceiver() {
        // Nothing opens when no friend is known for this chat.
        if (friend != null) {
            FriendInfoActivity.start(ChatActivity.this, friend);
        }
    }

    @Override
    public void onAddTypeSelected(AddSMFragment.Type type) {
        // Only IMG and TAKE_PHOTO are handled; any other type does nothing.
        switch (type) {
            case IMG:
                pickImage();
                break;
            case TAKE_PHOTO:

                // The camera permission is requested each time. takePhoto runs only when the
                // permission is granted and ContextUtils.isAvailable(context) holds; otherwise a
                // toast is shown.
                rxPermissions.request(Manifest.permission.CAMERA).subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        onPermissionResult((Boolean) o);
                    }

                    public void onPermissionResult(Boolean granted) {
                        if (granted) {
                            if (ContextUtils.isAvailable(context)) {
                                takePhoto();
                            }else {
                                showToast("");
                            }
                        }else {
                            showToast("");
                        }
                    }
                });
                break;
        }
    }



    /**
     * 启动聊天界面,不带信息
     */
    public static void start(Context context, String target) {
        // Three cases. Without an app session, the login page opens. With a session and a
        // logged-in chat SDK, the chat opens at once. Otherwise a progress dialog covers a chat
        // login with the stored username and password.
        if (SessionHelper.isLoggedIn(context)) {
            if (EMChat.getInstance().isLoggedIn()){
                Intent intent = new Intent(context, ChatActivity.class);
                intent.putExtra("chat_target", target);
                context.startActivity(intent);
            }else {
                final ProgressDialog progressDialog = new ProgressDialog(context);
                progressDialog.setMessage("聊天服务器登陆中");
                progressDialog.setCanceledOnTouchOutside(false);
                // Neither touch nor back can dismiss the dialog; only the login callbacks below
                // close it.
                progressDialog.setCancelable(false);
                if (!progressDialog.isShowing()) progressDialog.show();

                if (UserManager.getInstance().isLoggedIn()) {
                    // Logs in again when the chat SDK's current user differs from the app user or
                    // the SDK is not logged in.
                    if (!EMChatManager.getInstance().getCurrentUser().equals(UserManager.getInstance().getUsername()) || !EMChat.getInstance().isLoggedIn()) {
                        ChatHelper.login(context,
                                UserManager.getInstance().getUsername(),
                                UserManager.getInstance().getUserInfo().easemobPwd, new ChatHelper.ChatLoginCallback() {
                                    @Override
                                    public void onLoginSuccess() {
                                        // The chat screen is started only from the success
                                        // callback, so a failed login shows a toast and leaves the
                                        // user where they were.
                                        Intent intent = new Intent(context, ChatActivity.class);
                                        intent.putExtra("chat_target", target);
                                        context.startActivity(intent);
                                        progressDialog.dismiss();
                                    }

                                    @Override
                                    public void onLoginFailure() {
                                        StringUtils.showToast(context, "");
                                        progressDialog.dismiss();
                                    }
                                });
                    }
                }
            }
        }else {
            SessionHelper.openLoginPage(context);
        }
    }

    public static void startCustomerService(Context context) {
        // The target is the customer service account from a string resource; apart from that, the
        // flow matches start.
        String target = context.getString(R.string.customer_service_phone_chat);
        if (SessionHelper.isLoggedIn(context)) {
            if (EMChat.getInstance().isLoggedIn()){
                Intent intent = new Intent(context, ChatActivity.class);
                intent.putExtra("chat_target", target);
                context.startActivity(intent);
            }else {
                final ProgressDialog progressDialog = new ProgressDialog(context);
                progressDialog.setMessage("聊天服务器登陆中");
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
                if (!progressDialog.isShowing()) progressDialog.show();

                if (UserManager.getInstance().isLoggedIn()) {
                    if (!EMChatManager.getInstance().getCurrentUser().equals(UserManager.getInstance().getUsername()) || !EMChat.getInstance().isLoggedIn()) {
                        ChatHelper.login(context,
                                UserManager.getInstance().getUsername(),
                                UserManager.getInstance().getUserInfo().easemobPwd, new ChatHelper.ChatLoginCallback() {
                                    @Override
                                    public void onLoginSuccess() {
                                        Intent intent = new Intent(context, ChatActivity.class);
                                        intent.putExtra("chat_target", target);
                                        context.startActivity(intent);
                                        progressDialog.dismiss();
                                    }

                                    @Override
                                    public void onLoginFailure() {
                                        StringUtils.showToast(context, "");
                                        progressDialog.dismiss();
                                    }
                                });
                    }
                }
            }
        }else {
            SessionHelper.openLoginPage(context);
        }
    }

    /**启动聊天界面,带好友信息
     */
    public static void startWithFriend(Context context, Friends friend) {
        // Passes the Friends object under friendBean instead of a chat_target string. Unlike
        // start, this path logs in without comparing the SDK's current user.
        if (SessionHelper.isLoggedIn(context)) {
            if (EMChat.getInstance().isLoggedIn()){
                Intent intent = new Intent(context, ChatActivity.class);
                intent.putExtra("friendBean", friend);
                context.startActivity(intent);
            }else {
                final ProgressDialog progressDialog = new ProgressDialog(context);
                progressDialog.setMessage("聊天服务器登陆中");
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
                if (!progressDialog.isShowing()) progressDialog.show();

                if (UserManager.getInstance().isLoggedIn()) {
                    ChatHelper.login(context,
                            UserManager.getInstance().getUsername(),
                            UserManager.getInstance().getUserInfo().easemobPwd, new ChatHelper.ChatLoginCallback() {
                                @Override
                                public void onLoginSuccess() {
                                    Intent intent = new Intent(context, ChatActivity.class);
                                    intent.putExtra("friendBean", friend);
                                    context.startActivity(intent);
                                    progressDialog.dismiss();
                                }

                                @Override
                                public void onLoginFailure() {
                                    StringUtils.showToast(context, "");
                                    progressDialog.dismiss();
                                }
                            });
                }
            }
        }else {
            SessionHelper.openLoginPage(context);
        }
    }
    public static void startWithInfo(Context context, PDType type, BaseSDInfo baseSDInfo) {
        // Opens a customer service chat carrying the item type and info. reset turns DEMAND or
        // PROVIDER info into the pending text that precedes the user's first message.
        String target = context.getString(R.string.customer_service_phone_chat);
        if (SessionHelper.isLoggedIn(context)) {
            if (EMChat.getInstance().isLoggedIn()){
                Intent intent = new Intent(context, ChatActivity.class);
                intent.putExtra("pdType", type);
                intent.putExtra("INFO", baseSDInfo);
                intent.putExtra("chat_target", target);
                context.startActivity(intent);
            }else {
                final ProgressDialog progressDialog = new ProgressDialog(context);
                progressDialog.setMessage("聊天服务器登陆中");
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
                if (!progressDialog.isShowing()) progressDialog.show();

                if (UserManager.getInstance().isLoggedIn()) {
                    ChatHelper.login(context,
                            UserManager.getInstance().getUsername(),
                            UserManager.getInstance().getUserInfo().easemobPwd, new ChatHelper.ChatLoginCallback() {
                                @Override
                                public void onLoginSuccess() {
                                    // The same three extras as the direct path are put into the
                                    // intent, so reset sees the same input whether or not a login
                                    // was needed.
                                    Intent intent = new Intent(context, ChatActivity.class);
                                    intent.putExtra("chat_target", target);
                                    intent.putExtra("pdType", type);
                                    intent.putExtra("INFO", baseSDInfo);
                                    context.startActivity(intent);
                                    progressDialog.dismiss();
                                }

                                @Override
                                public void onLoginFailure() {
                                    StringUtils.showToast(context, "");
                                    progressDialog.dismiss();
                                }
                            });
                }
            }
        }else {
            SessionHelper.openLoginPage(context);
        }
    }
}
