/*
 * Builds new UnitInfo objects for ton, jin and box, and joins SpecBean values with their unit
 * labels.
 */
package cn.velbetra.land.model.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：单位换算-列表 <br>
 */
public class UnitWeight {

    /**
     * 生成新列表
     */
    public static List<UnitInfo> newList() {
        // Adding the units in this order puts each entry at the index stored in its position
        // field.
        List<UnitInfo> list = new ArrayList<>();
        list.add(getDunYun());
        list.add(getJinYun());
        list.add(getBoxYun());
        return list;
    }

    /**
     * 获得吨单位
     */
    public static UnitInfo getDunYun() {
        return new UnitInfo(UnitE.DUN, 2000);
    }

    /**
     * 获得斤单位
     */
    public static UnitInfo getJinYun() {
        return new UnitInfo(UnitE.JIN, 1);
    }

    /**
     * 获得箱单位
     */
    public static UnitInfo getBoxYun() {
        // A scale of 0 makes getWeightFormat return 0 for any box count.
        return new UnitInfo(UnitE.BOX, 0);
    }


    public static String getFormatPrice(SpecBean data) {
        // Joins the stored price, unscaled, with the unit text that SpecBean supplies.
        return data.getPrice() + data.getPriceScaleUnitEach();

    }


    public static String getFormatWeight(SpecBean data) {
        return data.getWeight() + data.getUnit().getWeightUnit();

    }


}
