/*
 * Describes one product spec with a name, weight, price and a lazily resolved Unit used for
 * display strings. The first call to getUnit asks Unit.getUnit for this bean and caches the result
 * in mUnit, which the three format methods then read. isOK checks a filled-in spec, and clear
 * resets the amounts.
 */
package cn.velbetra.land.model.bean;

import cn.velbetra.anshang.util.StringUtils;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 商品规格
 */
public class SpecBean implements Serializable{

    private static final long serialVersionUID = 331696415797313873L;

    /** 商品规格ID */
    private int specId;
    /** 商品规格名 */
    private String specName;
    /** 商品重量 */
    private long weight = 0;
    /** 价格 */
    private long price = 0;
    @Expose
    private Unit mUnit;

    public SpecBean() {
        super();
    }

    public SpecBean(String name, long weight, long price) {
        super();
        this.weight = weight;
        this.price = price;
        this.specName = name;
    }

    public String getSpecName() {
        return specName;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }

    public long getWeight() {
        return weight;
    }

    public void setWeight(long weight) {
        this.weight = weight;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    /**
     * A price of 0 passes because only the weight must be positive; such a spec then shows 另议 in
     * both price strings.
     */
    public boolean isOK() {

        return weight > 0 && price >= 0 && StringUtils.isNotEmpty(specName);
    }

    public int getSpecId() {
        return specId;
    }

    public void setSpecId(int specId) {
        this.specId = specId;
    }


    /**
     * Keeps the name, id and cached unit; only weight and price go back to 0.
     */
    public SpecBean clear() {
        price = 0;
        weight = 0;
        return this;
    }


    @Override
    public String toString() {
        return "SpecBean{" +
                "specName='" + specName + '\'' +
                ", specId=" + specId +
                ", weight=" + weight +
                ", price=" + price +
                '}';
    }

    /**
     * A null mUnit, including one set through setUnit(null), is recomputed on the next call.
     */
    public Unit getUnit() {
        if (mUnit == null) {
            mUnit = Unit.getUnit(this);
        }
        return mUnit;
    }

    public void setUnit(Unit mUnit) {
        this.mUnit = mUnit;
    }

    /**
     * Goes through getUnit, so it resolves and caches the unit if that has not happened yet.
     */
    public String getWeightScaleUnit() {
        return getUnit().getWeightFormat(getWeight()) + getUnit().getWeightUnit();
    }

    /**
     * Any price of 0 or below yields 另议 instead of a formatted price plus unit.
     */
    public String getPriceScaleUnit() {
        return getPrice() <= 0 ? "另议" : getUnit().getPriceFormatFen(getPrice()) + getUnit().getPriceUnit();
    }

    public String getPriceScaleUnitEach() {
        return getPrice() <= 0 ? "另议" : getUnit().getPriceFormatFen(getPrice()) + getUnit().getEachPriceUnit();
    }
}
