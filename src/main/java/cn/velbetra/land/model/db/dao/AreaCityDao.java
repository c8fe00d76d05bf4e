/*
 * Stores and reads AreaCity records through the database manager's cascade mode, so related
 * records are written and read along with each city. The synchronous insert methods hand the save
 * result back to the caller. The async variants pass the same save to a per-instance single-thread
 * executor and return at once.
 */
package cn.velbetra.land.model.db.dao;

import cn.velbetra.land.model.bean.AreaCity;
import cn.velbetra.land.model.db.DatabaseManager;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 城市
 */

public class AreaCityDao {

    /**
     * One worker thread per instance, so async saves submitted to the same instance run one after
     * another in submission order.
     */
    private Executor executor = Executors.newSingleThreadExecutor();

    /**
     * Builds a fresh instance on every call, each with its own executor.
     */
    public static AreaCityDao getInstance() {
        return new AreaCityDao();
    }

    /**
     * 保存城市
     *
     * @param areaCity
     * @return
     */
    public long insert(AreaCity areaCity) {
        return DatabaseManager.getInstance().cascade().save(areaCity);
    }

    /**
     * 保存城市列表
     *
     * @param areaCities
     * @return
     */
    public long insert(List<AreaCity> areaCities) {
        return DatabaseManager.getInstance().cascade().save(areaCities);
    }

    /**
     * 异步保存城市
     *
     * @param areaCity
     */
    public void insertAsync(final AreaCity areaCity) {
        executor.execute(() -> DatabaseManager.getInstance().cascade().save(areaCity));
    }

    /**
     * 异步保存城市列表
     *
     * @param areaCities
     */
    public void insertAsync(final List<AreaCity> areaCities) {
        executor.execute(() -> DatabaseManager.getInstance().cascade().save(areaCities));
    }

    /**
     * 获取城市
     *
     * @param id
     * @return
     */
    public AreaCity get(long id) {
        return DatabaseManager.getInstance().cascade().queryById(id, AreaCity.class);
    }

    /**
     * 获取所有城市列表
     *
     * @return
     */
    public List<AreaCity> getAll() {
        return DatabaseManager.getInstance().cascade().query(AreaCity.class);
    }

}
