/*
 * Pairs a UnitE with a weight multiplier and a list position. Lombok's @Data adds accessors,
 * equals, hashCode and toString, while the hand-written methods supply labels and format fen as 元
 * with a fixed divisor of 100.
 */
package cn.velbetra.land.model.bean;

import lombok.Data;

/**
 * 描述：单位换算-新 <br>
 */
@Data
public class UnitInfo {

    /**
     * 重量换算
     */
    private double weightScale;
    /**
     * 枚举
     */
    private UnitE unitE;
    /**
     * 排序
     */
    private int position;

    public UnitInfo(UnitE unitE, double weightScale) {
        this.unitE = unitE;
        this.weightScale = weightScale;
        // Positions run DUN 0, JIN 1, BOX 2, which is the order UnitWeight.newList adds them.
        switch (unitE) {
            case DUN:
                this.position = 0;
                break;
            case JIN:
                this.position = 1;
                break;
            case BOX:
                this.position = 2;
                break;
            default:
                break;
        }
    }

    /**
     * 价格单位
     */
    public String getPriceUnit() {
        return "元";
    }

    /**
     * 重量单位
     */
    public String getWeightUnit() {
        return unitE.getWeightUnit();
    }

    /**
     * 换算后，重量
     */
    public double getWeightFormat(double weight) {
        // Multiplies rather than divides, so 1.5 in the ton unit (scale 2000) becomes 3000.
        return weightScale * weight;
    }

    /**
     * 换算后 元
     */
    public String getPriceFormatFen(long fen) {
        // Unlike UnitE, zero and negative amounts are formatted as numbers rather than replaced by
        // 另议.
        return UnitE.format2.format(fen / 100.0);
    }

    /**
     * 换算后，价格
     */
    public double getPriceScale() {
        return 100.0;
    }

    /**
     * 每元/斤
     */
    public String getEachPriceUnit() {
        return this.unitE.getEachPriceUnit();
    }


}
