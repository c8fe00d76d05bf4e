/*
 * Orders City objects by their pinyin strings using String.compareTo, which is case-sensitive and
 * goes by UTF-16 code units.
 */
package cn.velbetra.land.ui.picker.city;

import cn.velbetra.land.model.bean.City;

import java.util.Comparator;

public class CityComparator implements Comparator {
    public static final String HASH_SYMBOL = "#";
    public static final String AT_SYMBOL = "@";

    @Override
    public int compare(Object o1, Object o2) {
        // Both arguments must be City instances, or the cast throws ClassCastException.
        City first = (City)o1;
        City second = (City)o2;
        return  compareCities(first,second);
    }

    public int compareCities(City city1, City city2){
        return city1.pinyin.compareTo(city2.pinyin);
    }
}
