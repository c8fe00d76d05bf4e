/*
 * Callback that receives the chosen City and the name to display.
 */
package cn.velbetra.land.ui.picker.city.adpter;

import cn.velbetra.land.model.bean.City;

public interface CityClickListener {
    void onCityClick(City city, String cityName);
}
