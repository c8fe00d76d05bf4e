/*
 * Reports the result of an update check: a newer version, none, or an error.
 */
package cn.velbetra.api.update.callback;

import cn.velbetra.api.db.table.UpdateInfo;

public interface UpdateCallback {

    void onUpdate(UpdateInfo updateInfo);

    void onNoUpdate();

    void onError(int code, String msg);
}
