/*
 * Application start-up: stores the running instance in a static field, copies the build's version
 * code, then sets up the shared modules in a fixed order: broadcast sender, the HsxApi module with
 * a credentials object, chat, then sharing. The credentials object reads UserManager on every
 * call, so auto-login always follows the user logged in at that moment rather than the one present
 * at start-up.
 */
package cn.velbetra.land.app;

import android.app.Application;

import cn.velbetra.anshang.BuildConfig;
import cn.velbetra.anshang.chat.ChatHelper;
import cn.velbetra.anshang.receiver.BroadcastSender;
import cn.velbetra.api.HsxApi;
import cn.velbetra.api.crypto.Md5Hasher;
import cn.velbetra.api.model.ItemInfo;
import cn.velbetra.share.ShareHelper;

/**
 * 应用程序入口
 */
public class HsxApp extends Application {

    private static HsxApp instance;

    /**
     * 版本号，设置页显示
     */
    public static int sCodeVersion;

    public static HsxApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 先保存实例：数据库、偏好设置等类加载时就要用到
        instance = this;
        sCodeVersion = BuildConfig.VERSION_CODE;
        // 本地广播（登录异常、好友变化等）都从应用上下文发出
        BroadcastSender.setContext(this);
        // 渔船版模块：用陆地账号自动登录
        HsxApi.init(this, new ItemInfo() {
            @Override
            public boolean isAutoLogin() {
                // The first call to UserManager creates it, and creating it reads the logged-in
                // user from UserDao, which is why instance has to be set before HsxApi.init runs.
                return UserManager.getInstance().isLoggedIn();
            }

            @Override
            public String getUsername() {
                // Null when nobody is logged in.
                return UserManager.getInstance().getPhone();
            }

            @Override
            public String getPassword() {
                // 终端认的凭证是密码 MD5 的前 16 位，自动登录以 encrypt=false 原样发出
                return isAutoLogin() ? Md5Hasher.md5Prefix16(UserManager.getInstance().getUserInfo().password) : null;
            }

            @Override
            public String getLink() {
                return null;
            }

            @Override
            public boolean hasSavedAccount() {
                // A saved account exists exactly when a user is logged in; otherwise getPassword
                // also returns null.
                return isAutoLogin();
            }
        });
        ChatHelper.init(this, BuildConfig.DEBUG);
        ShareHelper.initPlatforms();
    }
}
