/*
 * Base chat screen for the concrete chat activities. It resolves the chat partner from the launch
 * intent, fills the message list from the local conversation, and turns text, voice, camera and
 * gallery input into calls to the abstract sendMessage and sendImages. reset sets up the title,
 * adapter and header view, then registers three broadcast receivers; stopLoginExceptionReceiver
 * wires the list and record listeners; onDestroy unregisters the receivers, so reset must have run
 * before the activity is destroyed. chatTarget is the shared key: it selects the conversation, the
 * adapter contents, the recording target and the friend lookup, and refreshTitle may overwrite it
 * with the stored friend phone.
 */
package cn.velbetra.anshang.chat.singlechat;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.listener.DialogListener;
import cn.velbetra.anshang.base.dialog.MessageDialog;
import cn.velbetra.anshang.base.receiver.IntentCallback;
import cn.velbetra.anshang.base.task.TypedTask;
import cn.velbetra.anshang.chat.adapter.ChatMessageAdapter;
import cn.velbetra.anshang.chat.holder.voice.VoicePlayClickListener;
import cn.velbetra.anshang.receiver.AckMessageReceiver;
import cn.velbetra.anshang.receiver.BroadcastSender;
import cn.velbetra.anshang.receiver.FriendsChangeOKReceiver;
import cn.velbetra.anshang.receiver.NewMessageBroadcastReceiver;
import cn.velbetra.anshang.util.StringUtils;
import cn.velbetra.land.api.HsxApi;
import cn.velbetra.land.api.RxUtils;
import cn.velbetra.land.api.subscriber.ResultSubscriber;
import cn.velbetra.land.app.UserManager;
import cn.velbetra.land.event.ContactManager;
import cn.velbetra.land.model.db.dao.FriendDao;
import cn.velbetra.land.model.db.table.Friends;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.util.PathUtil;
import com.easemob.util.VoiceRecorder;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;
import java.util.Map;

import retrofit2.adapter.rxjava.HttpException;

public abstract class AbstractChatActivity extends BaseChatActivity implements View.OnClickListener {

    /**
     * 每次加载的历史消息条数
     */
    public static final int PAGE_SIZE = 30;

    /**
     * 联系人
     */
    protected Friends friend;

    public String conversationTitle;

    /**
     * Loading row added as the list header; it is visible only while a history page is being
     * fetched, and it occupies list position 0.
     */
    private View headerView;

    /**
     * Set when a history fetch starts, so that repeated idle scroll events at the top do not start
     * overlapping fetches.
     */
    private boolean isLoadingHistory;

    /**
     * Target file for the camera app's output; it is kept across recreation through the saved
     * instance state and read back when the DEFAULT_CODE result arrives.
     */
    private File cameraImageFile;

    /**
     * 联系人变为好友的广播
     */
    private FriendsChangeOKReceiver friendsChangeReceiver;

    /**
     * 接收到新消息的广播
     */
    private NewMessageBroadcastReceiver newMessageReceiver2;

    /**
     * 接收到新的已读回执的广播
     */
    private AckMessageReceiver ackMessageReceiver;

    /**
     * Local friend store that refreshTitle queries to decide whether chatTarget is already a
     * friend.
     */
    private FriendDao friendDao = FriendDao.getInstance();
    /**
     * When true, pressing the record button first stops the voice clip that is currently playing.
     */
    protected boolean isVoiceMode;

    protected String chatTarget;

    /**
     * Used by the record button to check and request RECORD_AUDIO; it must be assigned before the
     * first touch on that button.
     */
    protected com.tbruyelle.rxpermissions.RxPermissions rxPermissions;

    /**
     * Cleared once a page returns fewer than PAGE_SIZE messages; after that, reaching the top no
     * longer triggers a fetch.
     */
    private boolean hasMoreHistory = true;
    /**
     * Request codes for startActivityForResult: DEFAULT_CODE for the camera and ALT_CODE for the
     * gallery picker, matched again in onActivityResult.
     */
    private static final int DEFAULT_CODE = 0;
    private static final int ALT_CODE = 1;

    /**
     * Reads the partner from the intent. The chat_target extra sets chatTarget and a provisional
     * title: chat_target_name if it is non-empty, a fixed label for the customer-service number,
     * otherwise the raw id. A friendBean extra overrides chatTarget with the friend's phone and
     * shows the user-info button. The method then marks the conversation read, lets refreshTitle
     * settle the final title, builds the adapter and header, and registers receivers. The launch
     * intent must carry extras, because getExtras() is dereferenced without a check.
     */
    @Override
    protected void reset() {
        EMChatManager ins = EMChatManager.getInstance();
        ins.isConnected();

        if (getIntent().getExtras().containsKey("chat_target")) {
            chatTarget = getIntent().getStringExtra("chat_target");
            if (getIntent().getExtras().containsKey("chat_target_name") && StringUtils.isNotEmpty(getIntent().getExtras().getString("chat_target_name"))) {
                String chatTargetName = getIntent().getExtras().getString("chat_target_name");
                toolbar.setTitle(chatTargetName);
            } else {

                if (chatTarget.equals(getResources().getString(R.string.customer_service_phone_chat))) {
                    toolbar.setTitle(getString(R.string.customer_service));
                } else {
                    toolbar.setTitle(chatTarget);
                }
            }
        }
        setSupportActionBar(toolbar);

        if (getIntent().getExtras().containsKey("friendBean")) {
            friend = (Friends) getIntent().getExtras().get("friendBean");
        }
        if (friend != null) {
            chatTarget = friend.getFriendPhone();
            userInfoImage.setVisibility(View.VISIBLE);
            userInfoImage.setOnClickListener(this);
        } else {
            userInfoImage.setVisibility(View.GONE);
        }
        // If neither chat_target nor friendBean set chatTarget, it is still null when the
        // conversation is fetched here.
        EMConversation conv = ins.getConversation(chatTarget);
        conv.markAllMessagesAsRead();
        refreshTitle();

        // The adapter is keyed on chatTarget, so it must be created after the friendBean override
        // above.
        messageAdapter = new ChatMessageAdapter(this, chatTarget);

        headerView = LayoutInflater.from(this).inflate(R.layout.chat_list_header, listView, false);
        headerView.setVisibility(View.INVISIBLE);
        // The header is added before setAdapter, as older ListView versions require; it shifts
        // every message position up by one.
        listView.addHeaderView(headerView);
        listView.setAdapter(messageAdapter);
        // Starts the list at the newest message; with an empty adapter the selection index is -1.
        listView.setSelection(messageAdapter.getCount() - 1);

        // Creates and registers the new-message, ack and friend-change receivers; onDestroy
        // depends on this having happened.
        unregisterNewMessageReceiver();
    }

    /**
     * Wires the user-info click, history paging on scroll and keyboard hiding on list touch, and
     * creates the recorder whose handler animates the microphone image.
     */
    @Override
    protected void stopLoginExceptionReceiver() {
        super.stopLoginExceptionReceiver();

        userInfoImage.setOnClickListener(this);

        listView.setOnScrollListener(new HistoryScrollListener());
        listView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A touch on the list hides the keyboard and calls
                        // bottomFragment.onRefresh; returning false lets the list still scroll and
                        // handle clicks.
                        StringUtils.hideSoftInput(context, v);
                        bottomFragment.onRefresh();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        // The recorder posts messages whose what value indexes recordFrames, so that value must
        // stay within the array's bounds.
        voiceRecorder = new VoiceRecorder(new Handler() {
            public void handleMessage(Message msg) {
                micImage.setImageDrawable(recordFrames[msg.what]);
                Logger.t("chat voice").d("" + msg.what);
            }
        });
    }

    protected void unregisterNewMessageReceiver() {
        // New messages from chatTarget refresh the list and abort the broadcast; messages from
        // other senders are neither refreshed nor aborted.
        newMessageReceiver2 = new NewMessageBroadcastReceiver(this, new IntentCallback() {
            @Override
            public void onReceive(Context context, Intent intent) {
                MobclickAgent.onEvent(context, "msg_received");
                String msgId = intent.getStringExtra("msgid");
                String msgFrom = intent.getStringExtra("from");
                int type = intent.getIntExtra("type", 0);
                Logger.d("new message id:" + msgId + " from:" + msgFrom + " type:" + type);
                if (msgFrom.equals(chatTarget) && messageAdapter != null) {
                    // Auto-scrolls only when the user is already near the bottom. With 40 items
                    // the test is lastVisible > 34: position 35 scrolls smoothly to the new
                    // message, while 34 or less only refreshes and keeps the reading position.
                    if (listView.getLastVisiblePosition() > messageAdapter.getCount() - 6) {
                        messageAdapter.refreshAndSmoothScrollToBottom();
                    } else {
                        messageAdapter.requestRefresh();
                    }
                    newMessageReceiver2.abortBroadcast();
                }
            }
        });

        ackMessageReceiver = new AckMessageReceiver(this, new IntentCallback() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Ack broadcasts are aborted for every conversation, not only for the open one.
                ackMessageReceiver.abortBroadcast();
                String msgId = intent.getStringExtra("msgid");
                String from = intent.getStringExtra("from");
                EMConversation conversation = EMChatManager.getInstance().getConversation(from);
                if (conversation != null) {
                    // 把message设为已读
                    EMMessage msg = conversation.getMessage(msgId);
                    if (msg != null) {
                        // Marks the stored message as acknowledged, so the adapter can show it as
                        // read after the refresh.
                        msg.isAcked = true;
                        messageAdapter.requestRefresh();
                        Logger.d("");
                    }
                }
            }
        });

        friendsChangeReceiver = new FriendsChangeOKReceiver(this, new IntentCallback() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // A friend-state change re-runs refreshTitle, so the title and the add-friend and
                // user-info buttons follow the new state.
                refreshTitle();
            }
        });

        newMessageReceiver2.register();
        ackMessageReceiver.register();
        friendsChangeReceiver.register();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Decides the title and header buttons from chatTarget. The customer-service number gets a
     * fixed title. A stored friend gets its display name and the user-info button, and chatTarget
     * is reset to the friend's phone. Otherwise the add-friend button appears, the title falls
     * back to the device contact name or the raw id, and the add-friend click handler is
     * installed. Each call first hides addFriendProgress, which ends the progress state shown
     * while the friend request runs.
     */
    private void refreshTitle() {
        addFriendProgress.setVisibility(View.GONE);
        if (chatTarget.equals(getResources().getString(R.string.customer_service_phone_chat))) {
            addFriendImage.setVisibility(View.GONE);
            getSupportActionBar().setTitle(getString(R.string.customer_service));
        } else {
            friend = friendDao.getFriend(UserManager.getInstance().getUserId(), chatTarget);
            if (friend != null) {
                addFriendImage.setVisibility(View.GONE);
                userInfoImage.setVisibility(View.VISIBLE);
                chatTarget = friend.getFriendPhone();
                getSupportActionBar().setTitle(friend.getShowName());
            } else {
                addFriendImage.setVisibility(View.VISIBLE);
                userInfoImage.setVisibility(View.GONE);

                // The contact-name lookup runs whatever the permission result is: the granted flag
                // is passed on but never tested. Lookup errors leave the current title unchanged.
                new com.tbruyelle.rxpermissions.RxPermissions(this).request(Manifest.permission.READ_CONTACTS)
                        .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        onPermissionResult((Boolean) o);
                    }

                    public void onPermissionResult(Boolean granted) {
                        ContactManager.getInstance().getPhoneNameMap().subscribe(new rx.functions.Action1() {
                            @Override
                            public void call(Object o) {
                                onPhoneNamesLoaded((Map<String, String>) o);
                            }

                            public void onPhoneNamesLoaded(Map<String, String> phoneNames) {
                                // If the map holds a non-empty name for chatTarget, that name
                                // becomes the title; a null map or an empty entry shows the id
                                // itself.
                                if (phoneNames == null || StringUtils.isEmpty(phoneNames.get(chatTarget))) {
                                    getSupportActionBar().setTitle(chatTarget);
                                } else {
                                    getSupportActionBar().setTitle(phoneNames.get(chatTarget));
                                }
                            }
                        }, new rx.functions.Action1() {
                            @Override
                            public void call(Object o) {
                                onPhoneNamesError((Throwable) o);
                            }

                            public void onPhoneNamesError(Throwable throwable) {
                            }
                        });
                    }
                });

                addFriendImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MessageDialog.Builder builder = new MessageDialog.Builder(context);
                        // The dialog text embeds the current toolbar title, which is the contact
                        // name or the raw id set above.
                        builder.setMessage(getString(R.string.chatAddFriend, toolbar.getTitle().toString())).setListener(
                                new DialogListener() {
                                    @Override
                                    public void onShow(final Dialog dialog) {
                                        // onShow dismisses the dialog and immediately starts the
                                        // request, swapping the add button for the progress
                                        // indicator.
                                        dialog.dismiss();
                                        //进度框
                                        addFriendProgress.setVisibility(View.VISIBLE);
                                        addFriendImage.setVisibility(View.GONE);
                                        // The request is registered with addSubscription. On
                                        // success only the friends-change broadcast is sent, and
                                        // the progress view stays up until refreshTitle runs
                                        // again. On either error the add button comes back and a
                                        // toast is shown.
                                        addSubscription(RxUtils.subscribeIo(
                                                HsxApi.removeFriend(chatTarget),
                                                new ResultSubscriber<String>() {

                                                    /**
                                                     * 确认成功
                                                     */
                                                    @Override
                                                    public void onSuccess2(String response) {
                                                        BroadcastSender.sendFriendsChange();
                                                    }

                                                    @Override
                                                    public void onHsxError(int code, String tips) {
                                                        addFriendProgress.setVisibility(View.GONE);
                                                        addFriendImage.setVisibility(View.VISIBLE);
                                                        StringUtils.showToast(context, tips + "");
                                                    }

                                                    @Override
                                                    public void onHttpError(int tag, HttpException e) {
                                                        addFriendProgress.setVisibility(View.GONE);
                                                        addFriendImage.setVisibility(View.VISIBLE);
                                                        StringUtils.showToast(context, "");
                                                    }
                                                })
                                        );
                                    }

                                    @Override
                                    public void onDismiss(Dialog dialog) {
                                        dialog.dismiss();
                                    }
                                }
                        );
                        builder.build().show();
                    }
                });
            }
        }
    }


    /**
     * Reloads the adapter and jumps to the newest message each time the screen returns to the
     * front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        messageAdapter.refreshAndScrollToBottom();
    }

    /**
     * Stops voice playback and discards an unfinished recording when the screen is left. Both
     * steps run only when mediaPlayer is non-null, and any exception is only printed, so pausing
     * does not fail.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying())
                    VoicePlayClickListener.current.stopPlaying();
                if (voiceRecorder.isRecording()) {
                    voiceRecorder.discardRecording();
                    recordingContainer.setVisibility(View.INVISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Receivers are unregistered and set to null, which requires reset to have registered
        // them; the adapter then saves its image size changes.
        super.onDestroy();
        // 注销广播
        unregisterReceivers();
        messageAdapter.saveImageSizeChanges();
    }

    private void unregisterReceivers() {
        newMessageReceiver2.unregister();
        newMessageReceiver2 = null;
        ackMessageReceiver.unregister();
        ackMessageReceiver = null;
        friendsChangeReceiver.unregister();
        friendsChangeReceiver = null;
    }

    /**
     * stopRecoding returns the recorded length. A positive value sends a voice message with that
     * length and the recorder's file path, -1011 gets a separate toast, and any other value (0 or
     * another negative) is reported as too short.
     */
    @Override
    public void onRecorderReady(VoiceRecorder voiceRecorder) {
        int timeLength = voiceRecorder.stopRecoding();
        if (timeLength > 0) {
            sendMessage(EMMessage.Type.VOICE, null, voiceRecorder.getVoiceFilePath(), timeLength);
        } else if (timeLength == -1011) {
            showToast("");
        } else {
            showToast("录音时间太短");
        }
    }

    /**
     * Once RECORD_AUDIO is granted, every touch goes to handleVoiceTouch. Without the permission,
     * only ACTION_DOWN triggers a request, and the press that asked does not record, so the user
     * must press again after granting. Returning true consumes the event stream, which keeps MOVE
     * and UP events coming to this button.
     */
    @Override
    public void setupRecordButton(Button button) {
        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, final MotionEvent event) {
                if (rxPermissions.isGranted(Manifest.permission.RECORD_AUDIO)) {
                    handleVoiceTouch(event, v);
                } else {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        rxPermissions.request(Manifest.permission.RECORD_AUDIO).subscribe(granted -> {
                            if (!granted) {
                                showToast("");
                            }
                        });
                    }
                }

                return true;
            }
        });
    }

    /**
     * Press-to-talk handling: DOWN starts recording for chatTarget, MOVE updates the cancel hint,
     * UP sends or discards, and CANCEL discards. Event y is relative to the button, so y < 0 means
     * the finger has slid above its top edge, which is the cancel gesture.
     */
    private void handleVoiceTouch(MotionEvent event, View v) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                try {
                    v.setPressed(true);
                    if (isVoiceMode)
                        VoicePlayClickListener.current.stopPlaying();
                    recordingContainer.setVisibility(View.VISIBLE);
                    recordingHint.setText("手指上滑，取消发送");
                    recordingHint.setBackgroundColor(Color.TRANSPARENT);
                    voiceRecorder.startRecording(null, chatTarget, getApplicationContext());
                } catch (Exception e) {
                    if (voiceRecorder != null)
                        voiceRecorder.discardRecording();
                    recordingContainer.setVisibility(View.INVISIBLE);
                    showToast("");
                    v.setPressed(false);
                    e.printStackTrace();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getY() < 0) {
                    recordingHint.setText("松开手指，取消发送");
                    recordingHint.setBackgroundResource(R.drawable.recording_text_hint_bg);
                } else {
                    recordingHint.setText("手指上滑，取消发送");
                    recordingHint.setBackgroundColor(Color.TRANSPARENT);
                }
                break;
            case MotionEvent.ACTION_UP:
                v.setPressed(false);
                recordingContainer.setVisibility(View.INVISIBLE);
                if (event.getY() < 0) {
                    // discard the recorded audio.
                    voiceRecorder.discardRecording();
                } else {
                    // stop recording and send voice file
                    try {
                        // The same length rules as onRecorderReady apply: a positive length sends,
                        // while -1011 and short recordings only show a toast.
                        int length = voiceRecorder.stopRecoding();
                        if (length > 0) {
                            sendMessage(EMMessage.Type.VOICE, null, voiceRecorder.getVoiceFilePath(), length);
                        } else if (length == -1011) {
                            showToast("");
                        } else {
                            showToast("录音时间太短");
                        }
                    } catch (Exception e) {
                        showToast("");
                        e.printStackTrace();
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Falls through to default, which only breaks.
                if (voiceRecorder != null)
                    voiceRecorder.discardRecording();
                recordingContainer.setVisibility(View.INVISIBLE);
                v.setPressed(false);
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // chatBack closes the screen; the user-info button hands off to the subclass through
        // startLoginExceptionReceiver.
        switch (v.getId()) {
            case R.id.chatBack:
                finish();
                break;
            case R.id.chatUserInfo:
                startLoginExceptionReceiver();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFriendInfoChanged(Friends friend) {
        super.onFriendInfoChanged(friend);
        // Stores the updated friend; for non-customer-service chats, refreshTitle then replaces it
        // with the copy read from friendDao.
        this.friend = friend;
        refreshTitle();
    }

    @Override
    public void onSendText(String text) {
        sendMessage(EMMessage.Type.TXT, text, null, 0);
    }

    @Override
    public void onImagesSelected(List<String> imagePaths) {
        sendImages(imagePaths);
    }

    protected void takePhoto() {
        // Camera output goes to a JPEG named by the current millisecond time in the image
        // directory. The directory is created first, and the mkdirs result is ignored.
        cameraImageFile = new File(PathUtil.getInstance().getImagePath(), System.currentTimeMillis() + ".jpg");
        //noinspection ResultOfMethodCallIgnored
        cameraImageFile.getParentFile().mkdirs();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", cameraImageFile));
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraImageFile));
        }
        startActivityForResult(intent, DEFAULT_CODE);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    protected void pickImage() {
        Intent intent;
        // Below API 19 a generic image GET_CONTENT chooser is used; from 19 on, the image is
        // picked directly from external MediaStore images. The result returns under ALT_CODE.
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, ALT_CODE);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The activity may be destroyed while the camera app is in front; without restoring this
        // file, the DEFAULT_CODE result would find cameraImageFile null.
        outState.putSerializable("cameraImageFile", cameraImageFile);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        cameraImageFile = (File) savedInstanceState.getSerializable("cameraImageFile");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Turns a successful camera or gallery result into one image message; cancelled or failed
        // results do nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case ALT_CODE:
                    Uri selectedImage = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    // Gallery URIs are resolved to a file path through the MediaStore DATA column.
                    // If the resolver returns no cursor, the URI path itself is used as the file
                    // path and must exist.
                    Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                    if (cursor != null) {
                        // filePathColumn[DEFAULT_CODE] is index 0, the only column requested.
                        int columnIndex = cursor.getColumnIndex(filePathColumn[DEFAULT_CODE]);
                        String picturePath = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
                        cursor.close();
                        // A missing column, an empty cursor, a null value and the literal string
                        // "null" all count as not found.
                        if (picturePath == null || picturePath.equals("null")) {
                            showToast("图片未找到到");
                            break;
                        }
                        sendMessage(EMMessage.Type.IMAGE, null, picturePath, 0);
                    } else {
                        File file = new File(selectedImage.getPath());
                        if (!file.exists()) {
                            showToast("图片未找到到");
                            break;
                        }
                        sendMessage(EMMessage.Type.IMAGE, null, file.getAbsolutePath(), 0);
                    }
                    break;
                case DEFAULT_CODE:
                    // The path saved by takePhoto, or restored after recreation, is sent as is; no
                    // existence check is made here.
                    sendMessage(EMMessage.Type.IMAGE, null, cameraImageFile.getAbsolutePath(), 0);
                    break;
            }
        }
    }

    /**
     * Implemented by subclasses. text is set only for TXT, img is a file path for IMAGE and VOICE,
     * and length is the recorder's voice length or otherwise 0.
     */
    protected abstract void sendMessage(EMMessage.Type type, String text, String img, int length);

    protected abstract void sendImages(List<String> imagePaths);

    protected abstract void startLoginExceptionReceiver();

    /**
     * Pages older messages in when scrolling settles at the top. The oldest loaded message is the
     * anchor for loadMoreMsgFromDB, which fetches up to PAGE_SIZE earlier messages, and the
     * adapter refreshes while offsetting the view by the number loaded and the header height. For
     * example, 30 loaded keeps paging enabled, while 12 or 0 loaded hides the header and sets
     * hasMoreHistory to false.
     */
    private class HistoryScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                // Position 0 is the header, so a fetch starts only when the loading row is on
                // screen, no fetch is running and more history may exist.
                if (view.getFirstVisiblePosition() == 0 && !isLoadingHistory && hasMoreHistory) {
                    isLoadingHistory = true;
                    headerView.setVisibility(View.VISIBLE);
                    try {
                        new TypedTask<List<EMMessage>>() {
                            @Override
                            public List<EMMessage> onRefresh() {
                                EMConversation conversation = EMChatManager.getInstance().getConversation(chatTarget);
                                List<EMMessage> all = conversation.getAllMessages();
                                if (all.size() > 0) {
                                    EMMessage m = all.get(0);
                                    // all.get(0) is the oldest message loaded so far, so each page
                                    // reaches further back.
                                    final List<EMMessage> list = EMChatManager.getInstance().getConversation(chatTarget).loadMoreMsgFromDB(m.getMsgId(), PAGE_SIZE);
                                    messageAdapter.refreshAndScrollToOffset(list.size(), headerView.getHeight());
                                    if (list.size() != 0) {
                                        if (list.size() > 0) {
                                            // Header and flag updates are posted through
                                            // getHandler rather than applied directly inside
                                            // onRefresh.
                                            getHandler().post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (list.size() != PAGE_SIZE) {
                                                        headerView.setVisibility(View.INVISIBLE);
                                                        hasMoreHistory = false;
                                                    }
                                                }
                                            });
                                        }
                                    } else {
                                        getHandler().post(new Runnable() {

                                            @Override
                                            public void run() {
                                                headerView.setVisibility(View.INVISIBLE);
                                                hasMoreHistory = false;
                                            }
                                        });
                                    }
                                    isLoadingHistory = false;
                                }
                                return null;
                            }

                            @Override
                            public void deliver(List<EMMessage> messages) {
                            }
                        }.refreshTabItem();
                    } catch (Exception e) {
                        headerView.setVisibility(View.INVISIBLE);
                    }
                } else if (!isLoadingHistory) {
                    // When the list is idle with no fetch running but the top was not reached or
                    // history is exhausted, the header is kept hidden.
                    headerView.setVisibility(View.INVISIBLE);
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    }
}
