/*
 * Singleton that keeps one SmsSession per address in a map guarded by the instance lock. init
 * rebuilds the map for the logged-in user, and getSession does the same for one unknown address on
 * demand. addSms puts a message into its session and then may raise a notification. saveSms only
 * writes the database, so a caller wanting both calls both. running is only toggled by init, start
 * and pause and read through isRunning.
 */
package cn.velbetra.api.sms;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import cn.velbetra.api.HsxApi;
import cn.velbetra.api.auth.LoginManager;
import cn.velbetra.api.db.dao.SmsDao;
import cn.velbetra.api.db.dao.UserDao;
import cn.velbetra.api.db.table.Conversation;
import cn.velbetra.api.db.table.Sms;
import cn.velbetra.api.sms.manager.SmsActionHandler;
import cn.velbetra.api.sms.manager.SmsController;
import cn.velbetra.api.sms.manager.SmsManager;
import cn.velbetra.api.sms.notification.BaseSmsNotification;
import cn.velbetra.api.sms.notification.DefaultSmsNotification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 北斗短信：当前渔船账号的所有会话。addSms 放入内存并提醒，saveSms 写入数据库
 */
public class SmsManagerImpl implements SmsController {

    private static SmsManagerImpl instance;

    /**
     * Keyed by address, meaning the Conversation username. The map keeps insertion order, and
     * getSessions re-sorts by time.
     */
    private final Map<String, SmsManager> sessions = new LinkedHashMap<>();
    /**
     * A single worker thread, so tasks handed out by getExecutor run one at a time in submission
     * order.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();
    private BaseSmsNotification notification = new DefaultSmsNotification();
    private SmsActionHandler actionHandler;
    private boolean running;

    public static synchronized SmsManagerImpl getInstance() {
        if (instance == null) {
            instance = new SmsManagerImpl();
        }
        return instance;
    }

    /**
     * 载入登录用户的会话
     */
    @Override
    public synchronized void init() {
        sessions.clear();
        int userId = LoginManager.getInstance().getUserId();
        Hashtable<String, Conversation> users = UserDao.getInstance().loadUsers(userId);
        // Only usernames returned by SmsDao get a session here. A saved Conversation not in that
        // list stays out until getSession or addSms asks for it.
        for (String username : SmsDao.getInstance().getUsernames(userId)) {
            Conversation table = users.get(username);
            // A missing Conversation is created and saved first, so every session has a stored
            // contact row.
            sessions.put(username, new SmsSession(table != null ? table : newTable(userId, username)));
        }
        running = true;
    }

    @Override
    public void start() {
        running = true;
    }

    /**
     * 启动时和每次登录成功后调用：换成当前登录账号的会话
     */
    @Override
    public void stop() {
        // Reloads instead of halting: the sessions are rebuilt for the current user and running
        // ends up true.
        init();
    }

    @Override
    public void pause() {
        running = false;
    }

    @Override
    public synchronized void release() {
        // Drops sessions from memory only; stored messages stay.
        sessions.clear();
    }

    @Override
    public void close() {
        pause();
        release();
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public BaseSmsNotification getNotification() {
        return notification;
    }

    @Override
    public void setNotification(BaseSmsNotification notification) {
        this.notification = notification;
    }

    @Override
    public void addSms(Conversation conversation, Sms sms) {
        // Lookup and insert share one lock, so two threads cannot create two sessions for one
        // username. The message is then added outside the lock, and SmsSession.addSms takes its
        // own lock.
        SmsManager session;
        synchronized (this) {
            session = sessions.get(conversation.getUsername());
            if (session == null) {
                // Uses the given Conversation as-is, without loading or saving it, unlike
                // getSession.
                session = new SmsSession(conversation);
                sessions.put(conversation.getUsername(), session);
            }
        }
        session.addSms(sms);
        notify(sms, session);
    }

    @Override
    public void addSms(Sms sms) {
        SmsManager session = getSession(sms.getUsername());
        session.addSms(sms);
        notify(sms, session);
    }

    @Override
    public void saveSms(Sms sms) {
        // Database only. The in-memory session does not see this message unless addSms is called
        // or the session is refreshed.
        SmsDao.getInstance().insertSms(sms);
    }

    @Override
    public void setActionHandler(SmsActionHandler actionHandler) {
        this.actionHandler = actionHandler;
    }

    @Override
    public SmsActionHandler getActionHandler() {
        return actionHandler;
    }

    @Override
    public synchronized int getSessionCount() {
        return sessions.size();
    }

    /**
     * 最近有消息的会话在前
     */
    @Override
    public synchronized List<SmsManager> getSessions() {
        List<SmsManager> list = new ArrayList<>(sessions.values());
        // Newest first. For example, last times 300, 100 and 200 sort to 300, 200, 100.
        // Long.compare avoids overflow, and the list is a copy.
        Collections.sort(list, (a, b) -> Long.compare(b.getLastTime(), a.getLastTime()));
        return list;
    }

    @Override
    public synchronized void removeSession(String address) {
        // For an SmsSession, clear also deletes that address's stored messages.
        SmsManager session = sessions.remove(address);
        if (session != null) {
            session.clear();
        }
    }

    /**
     * 没有则新建
     */
    @Override
    public synchronized SmsManager getSession(String address) {
        SmsManager session = sessions.get(address);
        if (session == null) {
            int userId = LoginManager.getInstance().getUserId();
            Conversation table = UserDao.getInstance().loadUsers(userId).get(address);
            session = new SmsSession(table != null ? table : newTable(userId, address));
            sessions.put(address, session);
        }
        return session;
    }

    @Override
    public synchronized SmsManager getManager(String address) {
        // Returns null for an unknown address instead of creating a session.
        return sessions.get(address);
    }

    @Override
    public Executor getExecutor() {
        return executor;
    }

    private Conversation newTable(int userId, String username) {
        Conversation table = new Conversation();
        table.setUserId(userId);
        table.setUsername(username);
        UserDao.getInstance().saveOrUpdate(table);
        return table;
    }

    /**
     * 会话未免打扰且 SmsActionHandler 同意时，发出通知栏提醒
     */
    private void notify(Sms sms, SmsManager session) {
        // Stays silent when the session has notifications off, no handler is set, or the handler
        // rejects the message.
        if (!session.isEnabled() || actionHandler == null || !actionHandler.shouldShow(sms)) {
            return;
        }
        Context context = HsxApi.getApplication();
        NotificationCompat.Builder builder = notification.build(context, sms, session);
        // The request code and notification id both come from the address hash. A new message from
        // the same address therefore replaces its earlier notification, and FLAG_UPDATE_CURRENT
        // refreshes the intent extras.
        builder.setContentIntent(PendingIntent.getActivity(context, session.getAddress().hashCode(),
                actionHandler.createIntent(sms), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .notify(session.getAddress().hashCode(), builder.build());
    }
}
