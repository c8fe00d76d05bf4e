/*
 * Saves and looks up AreaDock records directly on the database manager, without cascade mode, and
 * every call runs synchronously on the caller's thread.
 */
package cn.velbetra.land.model.db.dao;

import cn.velbetra.land.model.bean.AreaDock;
import cn.velbetra.land.model.db.DatabaseManager;

import java.util.List;

/**
 * 产地
 */

public class AreaDockDao {

    /**
     * Returns a new instance each time; the class holds no state.
     */
    public static AreaDockDao getInstance() {
        return new AreaDockDao();
    }

    /**
     * 保存产地
     *
     * @param AreaDock
     * @return
     */
    public long insert(AreaDock AreaDock) {
        return DatabaseManager.getInstance().save(AreaDock);
    }

    /**
     * 保存产地列表
     *
     * @param AreaDocks
     * @return
     */
    public long insert(List<AreaDock> AreaDocks) {
        return DatabaseManager.getInstance().save(AreaDocks);
    }

    /**
     * 获取产地
     *
     * @param id
     * @return
     */
    public AreaDock get(long id) {
        return DatabaseManager.getInstance().queryById(id, AreaDock.class);
    }
}
