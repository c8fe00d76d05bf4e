/*
 * Feeds the list helper with the whole city list in one page: refresh returns CityCache's cached
 * or asset-loaded list, loadMore returns null, and hasMore is always false, so no second page is
 * ever requested.
 */
package cn.velbetra.land.ui.picker.city;

import cn.velbetra.land.model.bean.City;

import java.util.List;

public class CityDataSource implements com.shizhefei.mvc.IDataSource {

    @Override
    public Object loadMore() throws Exception {
        return fetchNothing();
    }

    @Override
    public Object refresh() throws Exception {
        return loadCities();
    }

    public List<City> loadCities() throws Exception {
        return CityCache.getCityList();
    }

    public List<City> fetchNothing() throws Exception {
        return null;
    }

    @Override
    public boolean hasMore() {
        return false;
    }
}
