/*
 * Carries the fields of one published demand or supply posting as a serializable bean. The class
 * is abstract, so only subclasses such as PublishDemandInfo and PublishProvideInfo are created.
 * Every member is a stored field with a plain getter and setter, and no method checks, converts or
 * derives any value.
 */
package cn.velbetra.land.model.bean;

import java.io.Serializable;

/**
 * 发布的求购供货信息
 */
public abstract class PublishInfo implements Serializable {

    /**水产ID*/
    private long fishId;
    /**规格*/
    private int specId;
    /**水产信息*/
    private String fishInfo;
    /**数量*/
    private long quantity;
    /**单位*/
    private String unit;
    /**单个单位重量*/
    private int unitWeight;
    /**价格*/
    private long price;
    /**交易地点*/
    private String tradePlace;
    /**城镇信息*/
    private int townId;
    /**省份信息*/
    private int provinceId;
    /**到期时间*/
    private long expireTime;
    /**说明对应文本的内容*/
    private String remark;
    /**存储方式*/
    private int storage;

    /**
     * fishId is a long while specId, townId and provinceId are ints, so copying from PushPDBean,
     * whose provinceId and cityId are longs, needs a narrowing cast.
     */
    public long getFishId() {
        return fishId;
    }

    public void setFishId(long fishId) {
        this.fishId = fishId;
    }

    public int getSpecId() {
        return specId;
    }

    public void setSpecId(int specId) {
        this.specId = specId;
    }

    public String getFishInfo() {
        return fishInfo;
    }

    public void setFishInfo(String fishInfo) {
        this.fishInfo = fishInfo;
    }

    /**
     * quantity, unitWeight, price and specId mirror PublishSpec's fields for a single spec, except
     * that the unit is kept here as a String rather than a UnitE.
     */
    public long getQuantity() {
        return quantity;
    }

    public void setQuantity(long quantity) {
        this.quantity = quantity;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getUnitWeight() {
        return unitWeight;
    }

    public void setUnitWeight(int unitWeight) {
        this.unitWeight = unitWeight;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public String getTradePlace() {
        return tradePlace;
    }

    public void setTradePlace(String tradePlace) {
        this.tradePlace = tradePlace;
    }

    public int getTownId() {
        return townId;
    }

    public void setTownId(int townId) {
        this.townId = townId;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    /**
     * expireTime is a raw long stored as given; no clock or unit is applied in this class.
     */
    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getStorage() {
        return storage;
    }

    public void setStorage(int storage) {
        this.storage = storage;
    }
}
