/*
 * Opens one of two update screens for an UpdateInfo, picking the forced-update screen when the
 * record's android_force flag is set.
 */
package cn.velbetra.update.impl;

import android.content.Context;

import cn.velbetra.land.model.db.table.UpdateInfo;
import cn.velbetra.update.api.UpdateLauncher;
import cn.velbetra.update.view.UpdateActivity;
import cn.velbetra.update.view.UpdateForceActivity;

/**
 * Default implementation of UpdateLauncher using activity
 */
public class ActivityLauncher implements UpdateLauncher {
    @Override
    public void launch(Context context, UpdateInfo updateInfo) {
        // A null record opens nothing, so callers may pass the store's possibly empty result.
        if (updateInfo != null) {
            if (updateInfo.android_force) {
                UpdateForceActivity.start(context, updateInfo);
            } else {
                UpdateActivity.start(context, updateInfo);
            }
        }
    }
}
