/*
 * Mutable holder of one specification line: name, type and price strings. They are filled through
 * setters and checked together by isComplete.
 */
package cn.velbetra.api.quotation.model;

import cn.velbetra.api.util.StringUtils;

/***
 * 品类信息
 */
public class SpecInfo {

    /** 品种 */
    private String specName;
    /** 规格 */
    private String specType;
    /** 价格 */
    private String price;

    public String getSpecName() {
        return specName;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }

    public String getSpecType() {
        return specType;
    }

    public void setSpecType(String specType) {
        this.specType = specType;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Entries from parseSpecList can hold empty fields, such as ",大,12", so this can return false
     * for them.
     */
    public boolean isComplete(){
        // Short-circuits at the first blank field. For example, with name set, a blank type and
        // price 12, it stops at the second check and returns false.
        return StringUtils.isNotBlank(specName) && StringUtils.isNotBlank(specType) && StringUtils.isNotBlank(price);
    }

    @Override
    public String toString() {
        // Text for debugging. Each field prints as-is, with null shown as null.
        return "SpecInfo [specName=" + specName + ", specType=" + specType + ", price=" + price + "]";
    }

}
