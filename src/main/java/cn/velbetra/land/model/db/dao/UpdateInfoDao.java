/*
 * Keeps app update records keyed by android_code. Saving merges into an existing row with the same
 * code or inserts a new one, and getLatest returns the row with the highest code.
 */
package cn.velbetra.land.model.db.dao;

import cn.velbetra.land.model.db.DatabaseManager;
import cn.velbetra.land.model.db.table.UpdateInfo;

import com.litesuits.orm.db.assit.QueryBuilder;

import java.util.List;

/**
 * 升级信息操作
 *
 */

public class UpdateInfoDao {

    /**
     * Private, so instances come only from getInstance.
     */
    private UpdateInfoDao() {
    }

    public static UpdateInfoDao getInstance() {
        return new UpdateInfoDao();
    }

    /**
     * 保存升级信息
     *
     * @param updateInfo
     */
    public long save(UpdateInfo updateInfo) {
        List<UpdateInfo> updateInfos1 = DatabaseManager.getInstance().query(new QueryBuilder(UpdateInfo.class).whereEquals("android_code", updateInfo.android_code));
        if (updateInfos1.size() > 0) {
            UpdateInfo updateInfo1 = updateInfos1.get(0);
            updateInfo1.android_info = updateInfo.android_info;
            updateInfo1.android_version = updateInfo.android_version;
            updateInfo1.android_force = updateInfo.android_force;
            // The ignore flag is only ever raised here, never cleared: a stored true stays true
            // even when the incoming record has false.
            if (updateInfo.ignore) {
                updateInfo1.ignore = true;
            }
            // Returns the existing row's id, not the result of update.
            long id = updateInfo1.getId();
            DatabaseManager.getInstance().update(updateInfo1);
            return id;
        } else {
            return DatabaseManager.getInstance().save(updateInfo);
        }
    }

    public UpdateInfo getLatest() {
        // Sorted descending by android_code, so with codes 12 and 15 stored, the row with 15 is
        // returned.
        List<UpdateInfo> updateInfos = DatabaseManager.getInstance().query(new QueryBuilder(UpdateInfo.class).appendOrderDescBy("android_code"));
        if (updateInfos.size() > 0) {
            return updateInfos.get(0);
        }
        return null;
    }
}
