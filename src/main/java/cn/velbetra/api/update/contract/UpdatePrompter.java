/*
 * Shows the user a prompt for one update record.
 */
package cn.velbetra.api.update.contract;

import android.content.Context;

import cn.velbetra.api.db.table.UpdateInfo;

/**
 * 更新提示器
 */
public interface UpdatePrompter {

    void showPrompt(Context context, UpdateInfo updateInfo);
}
