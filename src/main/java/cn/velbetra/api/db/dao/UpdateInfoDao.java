/*
 * Keeps UpdateInfo rows unique by android_code and returns the row with the highest code.
 * saveUpdateInfo refreshes an existing row's info, version and force fields, or inserts a new row.
 */
package cn.velbetra.api.db.dao;

import cn.velbetra.api.db.DbManager;
import cn.velbetra.api.db.table.UpdateInfo;
import com.litesuits.orm.db.assit.QueryBuilder;

import java.util.List;

public class UpdateInfoDao {
    private UpdateInfoDao() {
    }

    public static UpdateInfoDao getInstance() {
        return new UpdateInfoDao();
    }

    public long saveUpdateInfo(UpdateInfo entity) {
        long result = -1;
        List<UpdateInfo> infos = DbManager.getDb()
                .query(new QueryBuilder(UpdateInfo.class)
                        .whereEquals("android_code", entity.android_code));
        if (infos.size() > 0) {
            UpdateInfo u = infos.get(0);
            u.android_info = entity.android_info;
            u.android_version = entity.android_version;
            u.android_force = entity.android_force;
            // The ignore flag is only ever raised here, never cleared, so a stored true survives a
            // later save carrying false.
            if (entity.ignore) {
                u.ignore = true;
            }
            // On update, the result is the stored row's id; on insert, it is whatever save
            // returns.
            result = u.getId();
            DbManager.getDb().update(u);
        } else {
            result = DbManager.getDb().save(entity);
        }
        return result;
    }

    public UpdateInfo getUpdateInfo() {
        List<UpdateInfo> infos = DbManager.getDb()
                .query(new QueryBuilder(UpdateInfo.class)
                        .appendOrderDescBy("android_code"));
        return infos.size() > 0 ? infos.get(0) : null;
    }
}
