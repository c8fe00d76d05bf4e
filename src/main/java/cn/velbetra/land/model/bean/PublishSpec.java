/*
 * Describes one product spec of a posting, with price, quantity and per-unit weight tied to a
 * UnitE unit. clear resets the amounts and picks a default unit weight, and isOK validates a
 * filled-in spec. The three format methods build display strings from the stored unit, so unit
 * must be set before any of them is called.
 */
package cn.velbetra.land.model.bean;

import cn.velbetra.anshang.util.StringUtils;

import java.io.Serializable;

/**
 * 发布信息商品规格
 * <p/>
 * 本类仅用于发布信息，发布商品的规格
 */
public class PublishSpec implements Serializable {

    private static final long serialVersionUID = 331696415797313873L;

    /**
     * 商品规格ID
     */
    private int specId;
    /**
     * 商品规格名
     */
    private String specName;
    /**
     * 单位
     */
    private UnitE unit;
    /**
     * 价格
     */
    private long price = 0;

    /**
     * 商品数量
     */
    private long quantity = 0;
    /**
     * 每单位重量（斤）
     */
    private int unitWeight = 0;

    public UnitE getUnit() {
        return unit;
    }

    public void setUnit(UnitE unit) {
        this.unit = unit;
    }

    public long getQuantity() {
        return quantity;
    }

    public void setQuantity(long quantity) {
        this.quantity = quantity;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }


    public int getSpecId() {
        return specId;
    }

    public void setSpecId(int specId) {
        this.specId = specId;
    }

    public String getSpecName() {
        return specName;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }

    /**
     * Resets price and quantity and sets unitWeight by the given unit: DUN gives 2000, JIN gives 1
     * and BOX gives 0. The argument only chooses the weight and the unit field itself is left
     * unchanged; returns this for chaining.
     */
    public PublishSpec clear(UnitE unit) {
        price = 0;
        quantity = 0;
        switch (unit) {
            case DUN:
                unitWeight = 2000;
                break;
            case JIN:
                unitWeight = 1;
                break;
            case BOX:
                unitWeight = 0;
                break;
        }
        return this;
    }

    /**
     * Needs a positive quantity and unitWeight, a price of 0 or more, a name passing
     * StringUtils.isNotEmpty and a non-null unit; after clear(BOX) unitWeight is 0, so the spec
     * fails until a weight is set.
     */
    public boolean isOK() {

        return quantity > 0 && price >= 0 && StringUtils.isNotEmpty(specName) && unit != null && unitWeight > 0;
    }

    public int getUnitWeight() {
        return unitWeight;
    }

    public void setUnitWeight(int unitWeight) {
        this.unitWeight = unitWeight;
    }

    /**
     * Formats the price through UnitE.formatFen and appends the unit's per-each price suffix.
     */
    public String getPriceUnit() {
        return UnitE.formatFen(price) + this.getUnit().getEachPriceUnit();
    }

    public String getWeightUnit() {
        return quantity + this.getUnit().getWeightUnit();
    }

    /**
     * For a unitWeight of 2000 this gives 2000斤/ followed by the unit's weight unit.
     */
    public String getUnitWeightUnit() {
        return unitWeight + "斤/" + this.getUnit().getWeightUnit();
    }
}
