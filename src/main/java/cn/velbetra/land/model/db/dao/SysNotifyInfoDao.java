/*
 * Reads SysNotifyInfo rows, all or by id, and saves one or a list through the database manager,
 * all synchronously on the caller's thread. The save methods drop the save result, so callers
 * cannot tell from them how many rows were written.
 */
package cn.velbetra.land.model.db.dao;

import cn.velbetra.land.model.db.DatabaseManager;
import cn.velbetra.land.model.db.table.SysNotifyInfo;

import java.util.List;

/**
 * 系统消息
 *
 */

public class SysNotifyInfoDao {

    /**
     * New stateless instance per call.
     */
    public static SysNotifyInfoDao getInstance() {
        return new SysNotifyInfoDao();
    }

    /**
     * 获取所有系统消息
     *
     * @return
     */
    public List<SysNotifyInfo> getAll() {
        return DatabaseManager.getInstance().query(SysNotifyInfo.class);
    }

    /**
     * 获取系统消息
     *
     * @return
     */
    public SysNotifyInfo get(long id) {
        return DatabaseManager.getInstance().queryById(id, SysNotifyInfo.class);
    }

    /**
     * 保存系统消息
     *
     * @param notifyInfo
     */
    public void save(SysNotifyInfo notifyInfo) {
        DatabaseManager.getInstance().save(notifyInfo);
    }

    /**
     * 保存所有系统消息
     *
     * @param notifyInfoList
     */
    public void save(List<SysNotifyInfo> notifyInfoList) {
        DatabaseManager.getInstance().save(notifyInfoList);
    }

}
