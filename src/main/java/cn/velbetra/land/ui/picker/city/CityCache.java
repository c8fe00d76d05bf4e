/*
 * Supplies the city list sorted by pinyin. getCityList first asks ListCache for the "cityList"
 * entry, and when that is null or empty it parses the city_json.txt asset with Gson, sorts it with
 * CityComparator, stores it under the same key and returns it. Any failure while reading or
 * parsing gives an empty list that is never cached, so the next call reads the asset again.
 */
package cn.velbetra.land.ui.picker.city;

import cn.velbetra.land.app.HsxApp;
import cn.velbetra.land.cache.ListCache;
import cn.velbetra.land.event.StreamUtils;
import cn.velbetra.land.model.bean.City;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CityCache {
    private static final String CACHE_KEY = "cityList";

    public static List<City> getCityList(){
        List<City> cities = getCachedCityList();
        if(cities == null || cities.size() == 0){
            try {
                cities = readCityListFromAssets();
            }catch (Exception e){
                cities = new ArrayList<>();
            }
        }
        return cities;
    }

    private synchronized static List<City> readCityListFromAssets() throws Exception{
        InputStream inputStream = HsxApp.getInstance().getAssets().open("city_json.txt");
        String json = StreamUtils.readToString(inputStream);
        Type streamType = new TypeToken<List<City>>(){}.getType();
        List<City> cities = new Gson().fromJson(json,streamType);
        // Sorting before putList means later calls served from the cache get the same pinyin
        // order.
        Collections.sort(cities, new CityComparator());
        ListCache.getInstance().putList(CACHE_KEY, cities);
        return cities;
    }

    private static List<City> getCachedCityList(){
        return ListCache.getInstance().getList(CACHE_KEY);
    }
}
