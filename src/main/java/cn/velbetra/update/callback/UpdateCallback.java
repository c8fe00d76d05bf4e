/*
 * Listener told when an update check starts, yields update info, or fails with a code and message.
 */
package cn.velbetra.update.callback;

import cn.velbetra.land.model.db.table.UpdateInfo;

public interface UpdateCallback {
    /**
     * 开始检查升级
     */
    void onStart();

    /**
     * 收到升级信息
     * @param updateInfo 升级信息
     */
    void onUpdate(UpdateInfo updateInfo);
    /**
     * 检查升级失败
     * @param code 错误码
     * @param message 错误信息
     */
    void onError(int code, String message);
}
