/*
 * Manages SpecParent rows together with their SpecChild options through the cascade mode of the
 * database manager. Reads come back ordered by the pinyin column. The list save clears both tables
 * before writing, so it acts as a full replacement. saveAsync runs that replacement on a
 * per-instance single-thread executor.
 */
package cn.velbetra.land.model.db.dao;

import cn.velbetra.land.model.db.DatabaseManager;
import cn.velbetra.land.model.db.table.SpecChild;
import cn.velbetra.land.model.db.table.SpecParent;

import com.litesuits.orm.db.assit.QueryBuilder;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 产品规格
 */

public class SpecParentDao {

    private Executor executor = Executors.newSingleThreadExecutor();

    public static SpecParentDao getInstance() {
        return new SpecParentDao();
    }

    /**
     * 获取所有规格
     *
     * @return
     */
    public List<SpecParent> getAll() {
        return DatabaseManager.getInstance().cascade().query(
                new QueryBuilder(SpecParent.class).appendOrderAscBy("pinyin"));
    }

    public SpecParent get(long id) {
        SpecParent parent = DatabaseManager.getInstance().cascade().queryById(id, SpecParent.class);

        return parent;
    }

    /**
     * 保存规格
     *
     * @param specParent
     */
    public long save(SpecParent specParent) {
        // Updates the row through cascade first, then saves it and returns the save result.
        DatabaseManager.getInstance().cascade().update(specParent);
        return DatabaseManager.getInstance().cascade().save(specParent);
    }

    /**
     * 清空规格及选项后保存所有
     *
     * @param specParents
     */
    public long save(List<SpecParent> specParents) {
        // Both tables are emptied before saving, so specs or options absent from the new list are
        // gone afterwards.
        DatabaseManager.getInstance().cascade().delete(SpecParent.class);
        DatabaseManager.getInstance().cascade().delete(SpecChild.class);
        return DatabaseManager.getInstance().cascade().save(specParents);
    }

    /**
     * 删除所有
     */
    public void clear() {
        // Uses the non-cascade path and names only SpecParent, unlike the list save, which also
        // clears SpecChild.
        DatabaseManager.getInstance().deleteAll(SpecParent.class);
    }

    public void saveAsync(final List<SpecParent> specParents) {
        executor.execute(() -> {
            save(specParents);
        });
    }

    /**
     * 更新规格
     *
     * @param specParent
     */
    public void update(SpecParent specParent) {
        DatabaseManager.getInstance().cascade().update(specParent);
    }
}
