/*
 * Lists the three weight units 箱, 斤 and 吨, each with a sort index and a label, and formats fen as
 * 元, showing 另议 for non-positive amounts.
 */
package cn.velbetra.land.model.bean;

import java.text.DecimalFormat;

/**
 * 描述：单位换算-枚举<br>
 */
public enum UnitE {

    /**
     * Sort values follow declaration order, 0 to 2, while UnitInfo gives these units positions in
     * the reverse order.
     */
    BOX(0, "箱"), JIN(1, "斤"), DUN(2, "吨");

    public static DecimalFormat format0 = new DecimalFormat("#");
    public static DecimalFormat format1 = new DecimalFormat("#.#");
    public static DecimalFormat format2 = new DecimalFormat("#.##");
    public static DecimalFormat format3 = new DecimalFormat("#.###");
    public static DecimalFormat format4 = new DecimalFormat("#.####");
    /**
     * 排序
     */
    private int sort;

    /**
     * 重量单位
     */
    private String weightUnitStr;

    UnitE(int sort, String weightUnitStr) {
        this.sort = sort;
        this.weightUnitStr = weightUnitStr;
    }

    /**
     * 重量单位
     */
    public String getWeightUnit() {
        return this.weightUnitStr;
    }

    /**
     * 每元
     */
    public String getEachPriceUnit() {
        return "元" + "/" + this.weightUnitStr;
    }


    /**
     * 换算后 元
     */
    public String getPriceFormatFen(long fen) {
        // 小于等于0 另议
        if (fen <= 0) {
            return "另议";
        }
        // Whole fen divided by 100 never have more than two decimals, so this prints the same as
        // formatFen: 1250 gives "12.5".
        return format3.format(fen / 100.0);
    }


    /**
     * 获得重量在列表中的位置
     */
    public int getPosition() {
        return this.sort;
    }


    public static String formatFen(long fen) {
        // 小于等于0 另议
        if (fen <= 0) {
            return "另议";
        }
        return format2.format(fen / 100.0);
    }
}
