/*
 * Static entry point that stores the application and config. In the main process only, it also
 * starts networking, preloading, the polling service and analytics encryption, then sets up
 * message notification routing. Other processes just keep the references, so getApplication and
 * getConfig work anywhere after init.
 */
package cn.velbetra.api;

import android.app.Application;
import android.content.Intent;
import android.support.annotation.NonNull;

import cn.velbetra.api.codec.table.CodeTableConverter;
import cn.velbetra.api.db.table.Sms;
import cn.velbetra.api.joke.JokeDatabase;
import cn.velbetra.api.util.AppInfo;
import cn.velbetra.api.model.ItemInfo;
import cn.velbetra.api.net.HttpClientConfig;
import cn.velbetra.api.sms.SmsManagerImpl;
import cn.velbetra.api.sms.manager.SmsActionHandler;

import com.umeng.analytics.MobclickAgent;

import hsx.app.activity.MsgCatalogActivity;
import hsx.app.activity.MsgConversationActivity;
import cn.velbetra.anshang.base.ActivityStack;

/**
 * 公共API
 */
public class HsxApi {

    private static ItemInfo config;
    public static Application application;

    public static Application getApplication() {
        return application;
    }

    public static void init(Application app, @NonNull ItemInfo configInfo) {
        application = app;
        config = configInfo;

        // Keeps this setup from running again in every process the app starts, since each process
        // creates its own Application.
        if (AppInfo.isMainProcess(app)) {
            HttpClientConfig.initHttp(app);
            CodeTableConverter.preloadAsync(app);
            app.startService(new Intent(app, ApiService.class));
            SmsManagerImpl.getInstance().stop();
            JokeDatabase.initAsync();
            MobclickAgent.enableEncrypt(true);
            setupMessageRouting();
        }
    }

    private static void setupMessageRouting() {
        SmsManagerImpl.getInstance().setActionHandler(new SmsActionHandler() {
            @Override
            public void dismiss(Sms sms) {
            }

            @Override
            public Intent createIntent(Sms sms) {
                // Tapping a message notification opens the conversation with its sender, named in
                // the chatUsername extra.
                Intent intent = new Intent(application, MsgConversationActivity.class);
                intent.putExtra("chatUsername", sms.getUsername());
                return intent;
            }

            @Override
            public boolean shouldShow(Sms sms) {
                // A notification shows when no activity is tracked, when the app is exiting, or
                // when the top activity is neither the message catalog nor a conversation. Because
                // && binds tighter than ||, the last two checks must both hold.
                return ActivityStack.getInstance().getLast() == null ||
                        ActivityStack.getInstance().isExiting() ||
                        !ActivityStack.getInstance().getLast().getValue().equals(MsgCatalogActivity.class.getName()) &&
                                !ActivityStack.getInstance().getLast().getValue().equals(MsgConversationActivity.class.getName());
            }
        });
    }

    public static ItemInfo getConfig() {
        return config;
    }
}
