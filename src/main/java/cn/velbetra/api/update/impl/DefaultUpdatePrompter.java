/*
 * Opens the forced-update screen when android_force is set and the ordinary dialog otherwise. A
 * null record shows nothing.
 */
package cn.velbetra.api.update.impl;

import android.content.Context;

import cn.velbetra.api.db.table.UpdateInfo;
import cn.velbetra.api.update.contract.UpdatePrompter;
import cn.velbetra.api.update.view.UpdateActivity;
import cn.velbetra.api.update.view.UpdateForceActivity;

public class DefaultUpdatePrompter implements UpdatePrompter {

    @Override
    public void showPrompt(Context context, UpdateInfo updateInfo) {
        if (updateInfo != null) {
            if (updateInfo.android_force) {
                UpdateForceActivity.start(context, updateInfo);
            } else {
                UpdateActivity.start(context, updateInfo);
            }
        }
    }
}
