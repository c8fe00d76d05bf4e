/*
 * Writes SpecChild rows, one or a list, through the database manager on the caller's thread and
 * discards the save result, so callers get no row count or id back.
 */
package cn.velbetra.land.model.db.dao;

import cn.velbetra.land.model.db.DatabaseManager;
import cn.velbetra.land.model.db.table.SpecChild;

import java.util.List;

/**
 * 产品规格选项
 */

public class SpecChildDao {

    public static SpecChildDao getInstance() {
        return new SpecChildDao();
    }

    public void save(SpecChild specChild) {
        DatabaseManager.getInstance().save(specChild);
    }

    public void save(List<SpecChild> specChildList) {
        DatabaseManager.getInstance().save(specChildList);
    }
}
