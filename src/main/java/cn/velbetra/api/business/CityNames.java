/*
 * Holds a fixed, ordered table of numeric city codes and city names, reached through a lazily
 * created shared instance. Codes 0–25 run in sequence, and 65535 is the catch-all entry, placed
 * last. Callers that work by list position take labels from getCityNames and turn a chosen
 * position back into a code with getCityCode. Both rely on the map keeping insertion order.
 */
package cn.velbetra.api.business;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 城市名称
 *
 */
public class CityNames {

    private static CityNames instance;

    private Map<Integer, String> cityMap;
    private String[] cityNameArray;

    public static CityNames getInstance() {
        if (instance == null) {
            instance = new CityNames();
        }
        return instance;
    }

    public CityNames() {
        if (cityMap == null) {
            cityMap = new LinkedHashMap<>();

            cityMap.put(0, "浙江省象山县");
            cityMap.put(1, "浙江省舟山市");
            cityMap.put(2, "浙江省奉化市");
            cityMap.put(3, "浙江省台州市");
            cityMap.put(4, "山东省寿光市");
            cityMap.put(5, "山东省青岛市");
            cityMap.put(6, "山东省日照市");
            cityMap.put(7, "山东省威海市");
            cityMap.put(8, "广西省北海市");
            cityMap.put(9, "广西省钦州市");
            cityMap.put(10, "广西省防城港市");
            cityMap.put(11, "福建省泉州市");
            cityMap.put(12, "福建省宁德市");
            cityMap.put(13, "福建省漳州市");
            cityMap.put(14, "福建省福州市");
            cityMap.put(15, "海南省海口市");
            cityMap.put(16, "海南省文昌市");
            cityMap.put(17, "海南省琼海市");
            cityMap.put(18, "海南省万宁市");
            cityMap.put(19, "海南省三亚市");
            cityMap.put(20, "海南省东方市");
            cityMap.put(21, "海南省儋州市");
            cityMap.put(22, "海南省临高县");
            cityMap.put(23, "辽宁省大连市");
            cityMap.put(24, "辽宁省丹东市");
            cityMap.put(25, "辽宁省营口市");
            cityMap.put(65535, "其他");
        }
    }

    /**
     * Returns null for a code not in the table, such as 26.
     */
    public String getCityName(int reg) {
        return  cityMap.get(reg);
    }

    /**
     * Takes the name at position pos in the name array, then scans for the entry carrying that
     * name. For example, pos 26 yields 65535, the last entry. A pos outside 0–26 throws
     * ArrayIndexOutOfBoundsException before the fallback of 0 is reached.
     */
    public int getCityCode(int pos) {
        for (Map.Entry<Integer, String> entry : cityMap.entrySet()) {
            if (entry.getValue().equals(getCityNames()[pos])) {
                return entry.getKey();
            }
        }
        return 0;
    }

    /**
     * Filled once on first use from the map's values in insertion order, so position i matches the
     * i-th inserted code.
     */
    public String[] getCityNames() {
        if (cityNameArray == null) {
            cityNameArray = new String[cityMap.size()];
            cityMap.values().toArray(cityNameArray);
        }
        return cityNameArray;
    }
}
