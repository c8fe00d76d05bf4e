// Stand-in for the Easemob IM SDK 2.x (com.easemob.chat.EMChatManager): a small working one-to-one chat over the
// replacement server. The server base is the system property app.server (e.g. http://127.0.0.1:8080/); without it
// there is no chat server and login fails through the callback. Routes (POST; replies are JSON with code 0 = ok):
//   easemob/login  username, password           -> {code, token}     (code 1: wrong user or password)
//   easemob/send   multipart: token, msgId, to, type (TXT|IMAGE|VOICE), time, attrs (JSON text), text | length |
//                  width, height, and a part "file" for IMAGE and VOICE -> {code, url of the stored file}
//   easemob/fetch  token -> {code, messages: [the send fields + from (+ url)], acks: [{from, msgId}]}, each once
//   easemob/ack    token, to, msgId -> {code}    (queues {from: the token's user, msgId} for "to")
// A route taking a token answers code 2 for an unknown one. Network work runs on one background thread. Messages
// are kept per user in app-private SQLite (EMChatDB); messages for the logged-in user are polled every second, stored
// in their conversations as unread and announced as in the SDK: an ordered new-message broadcast (extras msgid, from,
// type) and, when no receiver aborts it, a notification built by the app's OnMessageNotifyListener.
package com.easemob.chat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.EMLog;
import com.easemob.util.PathUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Runs a chat session for one user at a time. login asks the server for a token on the single
 * worker thread, then startSession opens that user's store and schedules poll every second. poll
 * hands new messages and acks to the main thread. There they join cached conversations and go out
 * as ordered broadcasts, queued until EMChat.setAppInited and then sent one at a time. The
 * volatile token, currentUser and db are shared by both threads. endSession clears them, and
 * main-thread code that finds db null drops its work. Conversations are cached only while a store
 * is open.
 */
public class EMChatManager {
    private static final EMChatManager instance = new EMChatManager();

    private static final String TAG = "EMChatManager";
    private static final String NEW_MESSAGE_ACTION = "easemob.newmsg";
    private static final String ACK_MESSAGE_ACTION = "easemob.ackmsg";
    private static final int UNABLE_CONNECT_TO_SERVER = -1001;
    private static final int INVALID_PASSWORD_USERNAME = -1005;
    private static final int LOADED_PER_CONVERSATION = 20;
    private static final int NOTIFICATION_ID = 341;
    private static final String PREFS = "easemob";

    private final EMChatOptions chatOptions = new EMChatOptions();
    private final Hashtable<String, EMConversation> conversations = new Hashtable<>();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final List<EMMessage> unannounced = new ArrayList<>();
    private final LinkedList<Intent> broadcasts = new LinkedList<>();
    private boolean broadcasting;
    private final OkHttpClient http = new OkHttpClient();
    private final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "easemob");
            thread.setDaemon(true);
            return thread;
        }
    });

    private Context context;
    private Handler mainHandler;
    private volatile String currentUser;
    private volatile String token;
    private String password;
    private volatile EMChatDB db;
    private volatile boolean connected;
    private ScheduledFuture<?> poller;

    /** Shows a new message that no receiver before it aborted (it is registered with the lowest priority). */
    private final BroadcastReceiver notifier = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            EMMessage message = getMessage(intent.getStringExtra("msgid"));
            OnMessageNotifyListener texts = chatOptions.notifyListener;
            if (message == null || texts == null || !chatOptions.showNotificationInBackground) {
                return;
            }
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification.Builder builder;
            if (Build.VERSION.SDK_INT >= 26) {
                manager.createNotificationChannel(new NotificationChannel(PREFS, texts.onSetNotificationTitle(message), NotificationManager.IMPORTANCE_DEFAULT));
                builder = new Notification.Builder(context, PREFS);
            } else {
                builder = new Notification.Builder(context);
            }
            Intent click = chatOptions.notificationClickListener != null
                    ? chatOptions.notificationClickListener.onNotificationClick(message)
                    : context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            builder.setSmallIcon(texts.onSetSmallIcon(message))
                    .setContentTitle(texts.onSetNotificationTitle(message))
                    .setTicker(texts.onNewMessageNotify(message))
                    .setContentText(texts.onLatestMessageNotify(message, getConversationsUnread().size(), getUnreadMsgsCount()))
                    .setWhen(message.msgTime)
                    .setAutoCancel(true)
                    .setDefaults((chatOptions.noticeBySound ? Notification.DEFAULT_SOUND : 0)
                            | (chatOptions.noticedByVibrate ? Notification.DEFAULT_VIBRATE : 0))
                    .setContentIntent(PendingIntent.getActivity(context, 0, click,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            manager.notify(NOTIFICATION_ID, builder.build());
        }
    };

    public static EMChatManager getInstance() {
        return instance;
    }

    /**
     * endSession goes onto the worker queue, so it runs after any login or send already queued and
     * before the auto login queued below.
     */
    void init(Context appContext, boolean autoLogin) {
        context = appContext;
        mainHandler = new Handler(Looper.getMainLooper());
        unannounced.clear();
        broadcasts.clear();
        broadcasting = false;
        worker.execute(new Runnable() {
            @Override
            public void run() {
                endSession();
            }
        });
        IntentFilter filter = new IntentFilter(NEW_MESSAGE_ACTION);
        filter.setPriority(-1000);
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(notifier, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(notifier, filter);
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (autoLogin && prefs.contains("user")) {
            login(prefs.getString("user", null), prefs.getString("password", null), null);
        }
    }

    boolean loggedIn() {
        return token != null;
    }

    public EMChatOptions getChatOptions() {
        return chatOptions;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public boolean isConnected() {
        return connected;
    }

    public String getCurrentUser() {
        String user = currentUser;
        return user == null ? "" : user;
    }

    public String getNewMessageBroadcastAction() {
        return NEW_MESSAGE_ACTION;
    }

    public String getAckMessageBroadcastAction() {
        return ACK_MESSAGE_ACTION;
    }

    /** Checks the user on the server; on success opens the user's chat store and starts polling. */
    public void login(final String username, final String password, final EMCallBack callback) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                String newToken;
                try {
                    newToken = requestToken(username, password);
                    if (newToken != null) {
                        startSession(username, password, newToken);
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onError(UNABLE_CONNECT_TO_SERVER, String.valueOf(e.getMessage()));
                    }
                    return;
                }
                if (newToken == null) {
                    if (callback != null) {
                        callback.onError(INVALID_PASSWORD_USERNAME, "invalid username or password");
                    }
                    return;
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    public void logout(final EMCallBack callback) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                endSession();
                context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().apply();
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /** Stores the message in its conversation and posts it to the server. */
    public void sendMessage(final EMMessage message, final EMCallBack callback) {
        message.status = EMMessage.Status.INPROGRESS;
        getConversation(message.to).addMessage(message);
        store(message);
        worker.execute(new Runnable() {
            @Override
            public void run() {
                String error = null;
                try {
                    post(message);
                    message.status = EMMessage.Status.SUCCESS;
                } catch (Exception e) {
                    error = String.valueOf(e.getMessage());
                    message.status = EMMessage.Status.FAIL;
                }
                store(message);
                if (error == null) {
                    callback.onSuccess();
                } else {
                    callback.onError(UNABLE_CONNECT_TO_SERVER, error);
                }
            }
        });
    }

    /** Stores a message that is not sent (into its conversation when it is not there yet). */
    public void saveMessage(EMMessage message) {
        getConversation(message.conversationName()).addMessage(message);
        store(message);
    }

    public void updateMessageBody(EMMessage message) {
        store(message);
    }

    public void setMessageListened(EMMessage message) {
        message.listened = true;
        store(message);
    }

    /** Tells the sender of msgId that it was read (when the options ask for acks). */
    public void ackMessageRead(final String to, final String msgId) throws EaseMobException {
        if (!chatOptions.requireAck) {
            return;
        }
        final String currentToken = token;
        if (currentToken == null) {
            throw new EaseMobException("not logged in");
        }
        EMMessage message = getMessage(msgId);
        if (message != null) {
            store(message);
        }
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    call("easemob/ack", new FormBody.Builder().add("token", currentToken).add("to", to).add("msgId", msgId).build());
                } catch (Exception e) {
                    EMLog.e(TAG, "ack failed: " + e.getMessage());
                }
            }
        });
    }

    /** Downloads the file of a received message again. */
    public void asyncFetchMessage(final EMMessage message) {
        message.status = EMMessage.Status.INPROGRESS;
        worker.execute(new Runnable() {
            @Override
            public void run() {
                download(message);
            }
        });
    }

    /** The conversation with this user, loaded from the chat store with its latest messages. */
    public synchronized EMConversation getConversation(String username) {
        EMConversation conversation = conversations.get(username);
        EMChatDB current = db;
        if (conversation == null) {
            if (current == null) {
                return new EMConversation(username, new ArrayList<EMMessage>(), 0);
            }
            conversation = new EMConversation(username, current.load(username, null, LOADED_PER_CONVERSATION), current.unreadCount(username));
            conversations.put(username, conversation);
        }
        return conversation;
    }

    public Hashtable<String, EMConversation> getAllConversations() {
        return conversations;
    }

    public void loadAllConversations() {
        EMChatDB current = db;
        if (current != null) {
            for (String name : current.conversations()) {
                getConversation(name);
            }
        }
    }

    public boolean deleteConversation(String username) {
        conversations.remove(username);
        EMChatDB current = db;
        if (current != null) {
            current.deleteConversation(username);
        }
        return true;
    }

    public EMMessage getMessage(String msgId) {
        for (EMConversation conversation : new ArrayList<>(conversations.values())) {
            EMMessage message = conversation.getMessage(msgId);
            if (message != null) {
                return message;
            }
        }
        EMChatDB current = db;
        return current == null ? null : current.get(msgId);
    }

    public int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation conversation : new ArrayList<>(conversations.values())) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    public List<EMConversation> getConversationsUnread() {
        List<EMConversation> unread = new ArrayList<>();
        for (EMConversation conversation : new ArrayList<>(conversations.values())) {
            if (conversation.getUnreadMsgCount() > 0) {
                unread.add(conversation);
            }
        }
        return unread;
    }

    void store(EMMessage message) {
        EMChatDB current = db;
        if (current != null) {
            current.save(message);
        }
    }

    void markConversationRead(String username) {
        EMChatDB current = db;
        if (current != null) {
            current.markRead(username);
        }
    }

    List<EMMessage> loadStored(String username, String beforeMsgId, int count) {
        EMChatDB current = db;
        return current == null ? new ArrayList<EMMessage>() : current.load(username, beforeMsgId, count);
    }

    /** Broadcasts the messages that came before EMChat.setAppInited. */
    void announceHeld() {
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                List<EMMessage> held = new ArrayList<>(unannounced);
                unannounced.clear();
                for (EMMessage message : held) {
                    announce(message);
                }
            }
        });
    }

    // ---- worker thread ----

    private String requestToken(String username, String password) throws IOException, JSONException {
        JSONObject reply = call("easemob/login", new FormBody.Builder().add("username", username).add("password", password).build());
        // A reply with code 1, any other non-zero code or no code gives null, which login reports
        // as INVALID_PASSWORD_USERNAME. A network or JSON failure throws instead and is reported
        // as UNABLE_CONNECT_TO_SERVER.
        return reply.optInt("code", -1) == 0 ? reply.getString("token") : null;
    }

    private void startSession(String username, String password, String newToken) {
        // When the same user logs in again with the store still open, the store and cached
        // conversations stay. Any other user first ends the old session.
        if (!username.equals(currentUser) || db == null) {
            endSession();
            db = new EMChatDB(context, username);
            PathUtil.getInstance().initDirs(null, username, context);
        }
        currentUser = username;
        this.password = password;
        token = newToken;
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("user", username).putString("password", password).apply();
        if (poller == null) {
            poller = worker.scheduleWithFixedDelay(new Runnable() {
                @Override
                public void run() {
                    poll();
                }
            }, 0, 1, TimeUnit.SECONDS);
        }
        setConnected(true);
    }

    private void endSession() {
        if (poller != null) {
            poller.cancel(false);
            poller = null;
        }
        token = null;
        currentUser = null;
        password = null;
        connected = false;
        conversations.clear();
        if (db != null) {
            db.close();
            db = null;
        }
    }

    private void poll() {
        try {
            JSONObject reply = call("easemob/fetch", new FormBody.Builder().add("token", token).build());
            // A refused fetch logs in again with the saved password and returns without fetching.
            // The next poll, a second later, uses the new token. If that login is refused, the
            // round counts as disconnected.
            if (reply.optInt("code", -1) != 0) {
                // the server no longer knows the token (e.g. it restarted): log in again
                String newToken = requestToken(currentUser, password);
                if (newToken == null) {
                    throw new IOException("login refused");
                }
                token = newToken;
                return;
            }
            setConnected(true);
            JSONArray messages = reply.optJSONArray("messages");
            for (int i = 0; messages != null && i < messages.length(); i++) {
                receive(EMMessage.fromJson(messages.getJSONObject(i)));
            }
            JSONArray acks = reply.optJSONArray("acks");
            for (int i = 0; acks != null && i < acks.length(); i++) {
                receiveAck(acks.getJSONObject(i).getString("from"), acks.getJSONObject(i).getString("msgId"));
            }
        } catch (Exception e) {
            EMLog.d(TAG, "fetch failed: " + e.getMessage());
            setConnected(false);
        }
    }

    private void setConnected(boolean value) {
        if (connected == value) {
            return;
        }
        connected = value;
        for (EMConnectionListener listener : connectionListeners) {
            if (value) {
                listener.onConnected();
            } else {
                listener.onDisconnected(UNABLE_CONNECT_TO_SERVER);
            }
        }
    }

    private void post(EMMessage message) throws IOException, JSONException {
        if (token == null) {
            throw new IOException("not logged in");
        }
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", token)
                .addFormDataPart("msgId", message.msgId)
                .addFormDataPart("to", message.to)
                .addFormDataPart("type", message.type.name())
                .addFormDataPart("time", String.valueOf(message.msgTime))
                .addFormDataPart("attrs", new JSONObject(message.attributes).toString());
        if (message.body instanceof TextMessageBody) {
            form.addFormDataPart("text", ((TextMessageBody) message.body).getMessage());
        }
        if (message.body instanceof VoiceMessageBody) {
            form.addFormDataPart("length", String.valueOf(((VoiceMessageBody) message.body).getLength()));
        }
        if (message.body instanceof ImageMessageBody) {
            ImageMessageBody image = (ImageMessageBody) message.body;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(image.localUrl, options);
            image.width = options.outWidth;
            image.height = options.outHeight;
            form.addFormDataPart("width", String.valueOf(image.width)).addFormDataPart("height", String.valueOf(image.height));
        }
        if (message.body instanceof FileMessageBody) {
            File file = new File(((FileMessageBody) message.body).localUrl);
            form.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        JSONObject reply = call("easemob/send", form.build());
        if (reply.optInt("code", -1) != 0) {
            throw new IOException(reply.optString("msg"));
        }
        if (message.body instanceof FileMessageBody) {
            ((FileMessageBody) message.body).remoteUrl = reply.optString("url", null);
        }
    }

    private void receive(final EMMessage message) {
        message.unread = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // This check runs on the main thread, so a message whose session ended before this
                // runnable ran is dropped and not stored.
                if (db == null) {
                    return;
                }
                getConversation(message.from).addMessage(message);
                announce(message);
                if (message.body instanceof VoiceMessageBody) {
                    asyncFetchMessage(message);
                }
            }
        });
    }

    private void receiveAck(final String from, final String msgId) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                EMMessage message = getMessage(msgId);
                if (message == null) {
                    return;
                }
                message.isAcked = true;
                store(message);
                broadcast(new Intent(ACK_MESSAGE_ACTION).putExtra("msgid", msgId).putExtra("from", from));
            }
        });
    }

    private void download(EMMessage message) {
        FileMessageBody body = (FileMessageBody) message.body;
        try {
            File dir = body instanceof VoiceMessageBody ? PathUtil.getInstance().getVoicePath() : PathUtil.getInstance().getImagePath();
            File file = new File(dir, body.remoteUrl.substring(body.remoteUrl.lastIndexOf('/') + 1));
            try (Response response = http.newCall(new Request.Builder().url(body.remoteUrl).build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                try (OutputStream out = new FileOutputStream(file)) {
                    out.write(response.body().bytes());
                }
            }
            body.localUrl = file.getAbsolutePath();
            message.status = EMMessage.Status.SUCCESS;
        } catch (Exception e) {
            message.status = EMMessage.Status.FAIL;
        }
        store(message);
        if (body.downloadCallback != null) {
            if (message.status == EMMessage.Status.SUCCESS) {
                body.downloadCallback.onSuccess();
            } else {
                body.downloadCallback.onError(UNABLE_CONNECT_TO_SERVER, "download failed");
            }
        }
    }

    private JSONObject call(String path, RequestBody body) throws IOException, JSONException {
        String server = System.getProperty("app.server");
        if (server == null) {
            throw new IOException("no chat server (app.server is not set)");
        }
        try (Response response = http.newCall(new Request.Builder().url(server + path).post(body).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            return new JSONObject(response.body().string());
        }
    }

    // ---- main thread ----

    private void announce(EMMessage message) {
        // Held messages wait in unannounced until announceHeld posts them to this same thread,
        // keeping their arrival order.
        if (!EMChat.getInstance().appInited) {
            unannounced.add(message);
            return;
        }
        broadcast(new Intent(NEW_MESSAGE_ACTION).putExtra("msgid", message.msgId).putExtra("from", message.from)
                .putExtra("type", message.type.ordinal()));
    }

    /**
     * Sends ordered broadcasts to this app one after the other: the next goes when the main thread falls idle, after the
     * last receiver had the one before or one aborted it (a host may skip the result receiver of an aborted broadcast).
     */
    private void broadcast(Intent intent) {
        broadcasts.add(intent.setPackage(context.getPackageName()));
        if (!broadcasting) {
            sendNextBroadcast();
        }
    }

    private void sendNextBroadcast() {
        Intent intent = broadcasts.poll();
        broadcasting = intent != null;
        if (broadcasting) {
            context.sendOrderedBroadcast(intent, null);
            // The idle handler returns false, so it runs once. Each sent broadcast thus schedules
            // exactly one follow-up, and the chain stops when the queue is empty and broadcasting
            // turns false.
            Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                @Override
                public boolean queueIdle() {
                    sendNextBroadcast();
                    return false;
                }
            });
        }
    }
}
