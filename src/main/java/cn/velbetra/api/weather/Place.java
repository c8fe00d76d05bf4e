/*
 * Maps the numeric ids 1 to 13 to Chinese fishing-ground names and back through three linear
 * lookups over values(). Any lookup that finds no match falls back to LVSI.
 */
package cn.velbetra.api.weather;

public enum Place {
    LVSI(1, "吕泗渔场"),
    DASHA(2, "大沙渔场"),
    SHAWAI(3, "沙外渔场"),
    CHANGJIANGKOU(4, "长江口渔场"),
    JIANGWAI(5, "江外渔场"),
    ZHOUSHAN(6, "舟山渔场"),
    ZHOUWAI(7, "舟外渔场"),
    YUSHAN(8, "鱼山渔场"),
    YUWAI(9, "鱼外渔场"),
    WENTAI(10, "温台渔场"),
    WENWAI(11, "温外渔场"),
    MINDONG(12, "闽东渔场"),
    MINWAI(13, "闽外渔场");

    public int id;
    public String name;

    Place(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * An unknown id, such as 0 or 14, returns LVSI's name instead of null.
     */
    public static String getNameById(int id){
        for (Place place : Place.values()) {
            if (place.id == id){
                return place.name;
            }
        }
        return LVSI.name;
    }

    /**
     * The match is exact with equals, so a null or unlisted name returns 1.
     */
    public static int getIdByName(String name){
        for (Place place : Place.values()) {
            if (place.name.equals(name)){
                return place.id;
            }
        }
        return LVSI.id;
    }

    public static Place getValueById(int id) {
        for (Place place : Place.values()) {
            if (place.id == id) {
                return place;
            }
        }
        return LVSI;
    }
}
