/*
 * Wraps the Easemob chat SDK for the app. init sets the chat options and, only in the process
 * whose name matches the package name, starts the SDK and attaches a connection listener. That
 * listener forwards the account-removed and logged-in-elsewhere errors through a static handler,
 * which logs the app user out and broadcasts a login exception. login loads groups and
 * conversations, reapplies the options and reports the outcome on the main thread; reconnect
 * reuses login with the stored credentials, and logout ignores the SDK's result.
 */
package cn.velbetra.anshang.chat;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.base.ActivityStack;
import cn.velbetra.anshang.chat.singlechat.ChatActivity;
import cn.velbetra.anshang.receiver.BroadcastSender;
import cn.velbetra.anshang.util.PackageHelper;
import cn.velbetra.land.app.HsxApp;
import cn.velbetra.land.app.UserManager;
import cn.velbetra.land.event.AppPreferences;
import cn.velbetra.land.ui.launch.Splash;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.OnMessageNotifyListener;
import com.easemob.chat.OnNotificationClickListener;
import com.easemob.util.NetUtils;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ChatHelper {

    private static final int RETRY_LIMIT = 200;
    /**
     * Created when the class loads, using the no-argument Handler constructor, so it is tied to
     * the Looper of the thread that first uses ChatHelper, and that thread must have a Looper.
     */
    private static Handler handler=new MessageHandler();

    private static String TAG="环信";

    /**
     * Registered in init. Codes -1023 and -1014 are passed to the handler so logout runs on the
     * handler's thread. Any other code is only logged, with a network-availability hint.
     */
    private static class ChatConnectionListener implements EMConnectionListener{
        private Context appContext;

        public ChatConnectionListener(Context appContext) {
            this.appContext = appContext;
        }

        @Override
        public void onConnected() {

            Logger.t(TAG).d("MyConnectionListener  环信OK");
        }

        @Override
        public void onDisconnected(final int error) {
            Logger.t(TAG).e("MyConnectionListener  ERROR "+ error, new Object[]{});
            // -1023: account removed, -1014: account logged in on another device
            if (error== -1023){
                Logger.t(TAG).e("环信帐号已经被移除", new Object[]{});
                Message message=Message.obtain();
                message.what=-1023;
                handler.sendMessage(message);
            }else if (error==-1014){
                Logger.t(TAG).e("环信帐号在其他设备登陆", new Object[]{});
                Message message=new Message();
                message.what=-1014;
                handler.sendMessage(message);
            }else{
                if (NetUtils.hasNetwork(appContext)){
                    Logger.t(TAG).e("连接不到聊天服务器", new Object[]{});
                }else {
                    Logger.t(TAG).e("当前网络不可用，请检查网络设置", new Object[]{});
                }

            }
        }

    }

    static class MessageHandler extends Handler {
        public MessageHandler(){
            super();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what==-1014) {
                Logger.t(TAG).w("您环信账号在别处登录了",new Object[]{});
                // While the activity stack is exiting, the logged-in-elsewhere case is only
                // logged, and neither the logout nor the broadcast runs.
                if (!ActivityStack.getInstance().isExiting()) {
                    UserManager.getInstance().logout();
                    BroadcastSender.sendLoginException("聊天账号异常，请重新登录");
                }
            }


            // Unlike -1014, the removed-account case logs out and broadcasts even while the
            // activity stack is exiting.
            if (msg.what==-1023){
                Logger.t(TAG).w("环信帐号已经被移除",new Object[]{});
                UserManager.getInstance().logout();
                BroadcastSender.sendLoginException("聊天账号异常");
            }
        }
    }

    /**
     * Runs from init and again after every successful login, so the sound and vibrate settings
     * are re-read from preferences each time. setAppInited is called last, after all options are
     * set.
     */
    private static void configureChat(Context context){
        // 获取EMChatOptions对象
        EMChatOptions chatOption= EMChatManager.getInstance().getChatOptions();
        chatOption.setAcceptInvitationAlways(false);
        // Opens ChatActivity for the message sender when ActivityStack holds any activity, and
        // Splash otherwise; in both cases the sender is passed as the chat_target extra.
        chatOption.setOnNotificationClickListener(new OnNotificationClickListener() {

            @Override
            public Intent onNotificationClick(EMMessage message) {
                Intent intent = new Intent();
                intent.putExtra("chat_target", message.getFrom());
                if (ActivityStack.getInstance().size() > 0)
                    intent.setClass(context.getApplicationContext(), ChatActivity.class);
                else {
                    intent.setClass(context.getApplicationContext(), Splash.class);
                }
                // Starting an activity from a non-activity context requires
                // FLAG_ACTIVITY_NEW_TASK, and this intent is built against the application
                // context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                return intent;
            }
        });
        chatOption.setNotifyText(new OnMessageNotifyListener() {

            @Override
            public String onNewMessageNotify(EMMessage message) {
                // New-message and latest-message notifications get the same summary text, so
                // fromUsersNum and messageNum are not used.
                return buildUnreadText();
            }

            @Override
            public String onLatestMessageNotify(EMMessage message, int fromUsersNum, int messageNum) {
                return buildUnreadText();
            }

            @Override
            public String onSetNotificationTitle(EMMessage message) {
                return context.getString(R.string.appName);
            }

            @Override
            public int onSetSmallIcon(EMMessage message) {
                return R.drawable.notification;
            }

            @NonNull
            private String buildUnreadText() {
                // The counts are read from the SDK when the notification is built: with 2
                // conversations holding 5 unread messages, the text joins 2 and 5 around the fixed
                // wording.
                final int conversations = EMChatManager.getInstance().getConversationsUnread().size();
                int count = EMChatManager.getInstance().getUnreadMsgsCount();
                // Records the analytics event once each time the notification text is built, not
                // once per unread message.
                MobclickAgent.onEvent(
                        context.getApplicationContext(),
                        "msg_received"
                );

                return conversations + "个联系人发来" + count + "条消息";
            }
        });
        AppPreferences preferences=AppPreferences.getInstance(context);
        chatOption.setNoticeBySound(preferences.isChatNoticeBySound());
        chatOption.setNoticedByVibrate(preferences.isChatNoticedByVibrate());
        chatOption.setRequireAck(true);
        EMChat.getInstance().setAutoLogin(true);
        chatOption.setShowNotificationInBackgroud(true);
        EMChat.getInstance().setAppInited();
    }

    /**
     * Returns the name of the running process with the given pid, or null when no entry matches.
     */
    private static String getProcessName(int pid, Context context) {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List l = am.getRunningAppProcesses();
        Iterator i = l.iterator();
        PackageManager pm = context.getPackageManager();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo)(i.next());
            try {
                if (info.pid == pid) {
                    // The label lookup is only used for the log line, but if it throws, the
                    // matching entry is skipped, the loop continues, and the method returns null
                    // for that pid.
                    CharSequence c = pm.getApplicationLabel(pm.getApplicationInfo(info.processName, PackageManager.GET_META_DATA));
                    Logger.t(TAG).d("Id: "+ info.pid +" ProcessName: "+ info.processName +"  Label: "+c.toString());
                    return info.processName;
                }
            }
            catch(Exception e) {
                // skip processes whose application info cannot be read
            }
        }

        return null;
    }

    /**
     * Synchronized on the class, so concurrent callers cannot interleave SDK setup. Returns true
     * only when the current process is the main app process, meaning its name equals the package
     * name ignoring case.
     */
    public static synchronized  boolean init(Context context, boolean debugMode){

        // Runs before the process check and before EMChat.init, so option setup and setAppInited
        // happen in every process that calls init.
        configureChat(context.getApplicationContext());

        int pid = android.os.Process.myPid();
        String processName = getProcessName(pid, context);
        if (processName != null && processName.equalsIgnoreCase(PackageHelper.getPackageName2(context))) {
            // init easemob sdk
            Logger.t(TAG).d("~~~~~~~~~~~~~~~~~初始化环信ING~~~~~~~~~~~~~~~~~~");
            EMChat.getInstance().init(context);
            Logger.t(TAG).d("~~~~~~~~~~~~~~~~~初始化环信OK~~~~~~~~~~~~~~~~~~~");
            EMChat.getInstance().setDebugMode(debugMode);
            // The listener keeps the caller's context and uses it only for the network check on
            // unexpected disconnects.
            EMChatManager.getInstance().addConnectionListener(new ChatConnectionListener(context));
            return true;
        }

        return false;
    }

    public interface ChatLoginCallback{
        void onLoginSuccess();
        void onLoginFailure();

    }

    /**
     * The context argument is not used; the options are reapplied with the app instance instead. A
     * null callback is allowed and skips reporting.
     */
    public static void login(final Context context, String chatUserName, String userPassWord, final ChatLoginCallback callback){
        EMChatManager.getInstance().login(chatUserName, userPassWord, new EMCallBack() {//回调
            @Override
            public void onSuccess() {
                // Loads groups and conversations before the callback is posted, then reapplies the
                // options so that preference changes made since init take effect.
                EMGroupManager.getInstance().loadAllGroups();
                EMChatManager.getInstance().loadAllConversations();
                String current = Thread.currentThread().getName();

                configureChat(HsxApp.getInstance());
                Logger.t(TAG).d("登陆聊天服务器成功！");

                if (callback!=null){
                    // Observable.just is used only to switch to the main thread: the emitted value
                    // is ignored, and the callback runs on Android's main looper whatever thread
                    // the SDK called back on.
                    Observable.just("")
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<String>(){
                                @Override
                                public void call(String static_) {
                                    callback.onLoginSuccess();
                                }
                            });
                }
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {
                Logger.t(TAG).e("登陆聊天服务器失败！"+message, new Object[]{});
                if (callback!=null){
                    // Failure is posted to the main thread the same way; the error code and
                    // message are not passed to the callback.
                    Observable.just("")
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<String>(){
                                @Override
                                public void call(String static_) {
                                    callback.onLoginFailure();
                                }
                            });
                }
            }
        });

    }

    /**
     * Does nothing when no user is logged in. It logs in again with the stored username and
     * chat password (easemobPwd) and only logs the outcome.
     */
    public static void reconnect(Context context){
        // Both callback results are only logged, at info or error level; nothing retries after a
        // failure.
        if (UserManager.getInstance().isLoggedIn()){
            UserManager userManager=UserManager.getInstance();
            login(
                    context,
                    userManager.getUsername(),
                    userManager.getUserInfo().easemobPwd,
                    new ChatLoginCallback() {
                        @Override
                        public void onLoginSuccess() {
                            Logger.i("环信重新登录成功", new Object[]{});
                        }

                        @Override
                        public void onLoginFailure() {
                            Logger.e("环信重新登录失败", new Object[]{});
                        }
                    }
            );
        }

    }

    public static void logout() {

        // All three callbacks are empty, so the outcome of the SDK logout is never reported to the
        // caller.
        EMChatManager.getInstance().logout(new EMCallBack() {

            @Override
            public void onSuccess() {

            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }

    public static final int CONFIG_ID = 341;
}
