/*
 * Static entry point for update checks and downloads. Every call goes to one Updater, which is
 * created lazily as a DefaultUpdateManager on first use and then reused. setUpdateEnabled only
 * writes the global switch in UpdateFlags.
 */
package cn.velbetra.api.update;

import android.content.Context;

import cn.velbetra.api.db.table.UpdateInfo;
import cn.velbetra.api.update.callback.UpdateCallback;
import cn.velbetra.api.update.contract.Updater;
import cn.velbetra.api.update.impl.DefaultUpdateManager;

public class UpdateManager {

    private Context context;

    private static Updater updater;

    public static void setUpdateEnabled(boolean enabled) {
        UpdateFlags.setEnabled(enabled);
    }

    public static void checkUpdate(Context context) {
        getUpdater().checkUpdate(context);
    }

    public static void checkUpdate(Context context, UpdateCallback callback) {
        getUpdater().checkUpdateWithCallback(context, callback);
    }

    private static Updater getUpdater() {
        // Created on the first call and kept for the life of the process; nothing here resets it.
        if (updater == null) {
            updater = new DefaultUpdateManager();
        }
        return updater;
    }

    public static void cancelUpdate(Context context) {
        getUpdater().checkUpdateOnStart(context);
    }

    public static void download(Context context, UpdateInfo info) {
        // The info goes to the updater's showUpdate instead of starting DownLoadService directly.
        getUpdater().showUpdate(context, info);
    }
}
