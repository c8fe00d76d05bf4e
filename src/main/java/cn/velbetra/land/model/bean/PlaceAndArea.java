/*
 * Provides a fixed, in-memory lookup of towns and of the docks in each town, filled once in the
 * constructor. Towns are keyed by int id in mTown, and mPlace maps the same town id to a map of
 * dock id to dock name. The lookup methods join the two maps through that shared town id, going
 * either by id or by exact name match.
 */
package cn.velbetra.land.model.bean;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 码头地点和区域信息
 */
public class PlaceAndArea {
    /**
     * Town id to town name; ids must start at 1 and run without gaps, since getTwonString reads
     * keys 1 to size.
     */
    private Map<Integer, String> mTown = new HashMap<Integer, String>();
    /**
     * Town id to a map of dock id to dock name; its outer keys must match mTown's ids for the
     * name-based lookups to find docks.
     */
    private Map<Integer, Map<Integer, String>> mPlace = new HashMap<Integer, Map<Integer, String>>();

    public PlaceAndArea() {
        mTown.put(1, "石浦镇");

        Map<Integer, String> place = new HashMap<Integer, String>();
        place.put(1, "中国水产城码头");
        place.put(2, "石浦万吨级码头");
        place.put(3, "石浦好旺角码头");
        place.put(4, "石浦鱼丰街码头");
        place.put(5, "石浦一冷码头");
        place.put(6, "石浦三冷码头");
        place.put(7, "石浦福泰隆码头");
        place.put(8, "石浦铜瓦门码头");
        place.put(9, "石浦南汇村码头");
        place.put(10, "石浦亿亨活鲜交易市场附近码头");
        mPlace.put(1, place);
    }

    /**
     * Returns the town entries in HashMap iteration order, not sorted by id.
     */
    public List<Map.Entry<Integer, String>> getTown() {
        List<Map.Entry<Integer, String>> list = new ArrayList();
        for(Map.Entry<Integer, String> town : mTown.entrySet()) {
            list.add(town);
        }
        return list;
    }

    /**
     * Reads ids 1 to size in turn, so the list is ordered by id; with the single town this yields
     * [石浦镇].
     */
    public List<String> getTwonString() {
        List<String> list = new ArrayList<String>();
        for(int i = 1; i <= mTown.size(); i++) {
            list.add(mTown.get(i));
        }
        return list;
    }

    /**
     * Returns null for townId 0 or below, and an empty list for a positive id with no docks; the
     * boxed key is unboxed for the comparison, so towns match by value.
     */
    public List<Map.Entry<Integer, String>> getPlace(int townId) {
        List<Map.Entry<Integer, String>> list = null;
        if (townId > 0) {
            list = new ArrayList();
            for (Map.Entry<Integer, Map<Integer, String>> place : mPlace.entrySet()) {
                if (place.getKey() == townId) {
                    for (Map.Entry<Integer, String> so:place.getValue().entrySet()) {
                        list.add(so);
                    }
                }
            }
        }else {
            list = null;
        }
        return list;
    }

    /**
     * Matches the town by exact name and lists its docks by id 1 to size, so town 1 yields its ten
     * docks in id order; an unknown name gives an empty list.
     */
    public List<String> getPlace(@NonNull String townName) {
        List<String> list = new ArrayList<String>();
        for(Map.Entry<Integer, String> town : mTown.entrySet()) {
            if (town.getValue().equals(townName)) {
                Map<Integer, String> place = mPlace.get(town.getKey());
                for (int i = 1; i <= place.size(); i++) {
                    list.add(place.get(i));
                }
            }
        }
        return list;
    }

    /**
     * Reverse lookup from dock name to town name; it scans every town, keeps the last match, and
     * returns null when no dock has that name.
     */
    public String getTown(String placeName) {
        Integer townId = null;
        for (Map.Entry<Integer, Map<Integer, String>> place : mPlace.entrySet()) {
            for (Map.Entry<Integer, String> so:place.getValue().entrySet()) {
                if(so.getValue().equals(placeName)) {
                    townId = place.getKey();
                }
            }
        }
        if (townId == null) {
            return null;
        }else {
            return mTown.get(townId);
        }
    }
}
