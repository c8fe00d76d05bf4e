/*
 * Entry points for update checks, which differ in their use of a cached download, forcing and a
 * caller's callback, plus showing the prompt for a given record.
 */
package cn.velbetra.api.update.contract;

import android.content.Context;

import cn.velbetra.api.db.table.UpdateInfo;
import cn.velbetra.api.update.callback.UpdateCallback;

/**
 * 更新管理器，可自定义更新展示逻辑，提示，下载，apk校验，本地存储
 */
public interface UpdateManager {


    void checkUpdate(Context context);

    void showUpdate(Context context, UpdateInfo updateInfo);

    /**
     * 启动时检查更新，仅wifi下提前下载
     */
    void checkUpdateOnStart(Context context);

    /**
     * 强制检查更新
     */
    void checkUpdateForced(Context context);

    /**
     * 获取更新后响应
     */
    void checkUpdateWithCallback(Context context, UpdateCallback callback);
}
