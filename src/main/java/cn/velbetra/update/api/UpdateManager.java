/*
 * Entry points for checking for updates (plain, at app launch, forced, or reporting to a
 * callback), plus opening the update screen for a known UpdateInfo.
 */
package cn.velbetra.update.api;

import android.content.Context;

import cn.velbetra.land.model.db.table.UpdateInfo;
import cn.velbetra.update.callback.UpdateCallback;

public interface UpdateManager {
    void checkUpdate(Context context);

    void checkUpdateOnLaunch(Context context);

    void checkUpdateForce(Context context);

    void checkUpdateWithCallback(Context context, UpdateCallback callback);

    void launchUpdate(Context context, UpdateInfo updateInfo);
}
