/*
 * Holds one trading location from a quotation: its name, an optional type taken from a hyphenated
 * header, and its spec rows. QuotationParser fills it from one text segment. QuotationPageRenderer
 * puts the location in the first column of the group's first row and the type in the first column
 * of its second row.
 */
package cn.velbetra.api.quotation.model;

import java.util.List;

/***
 * 本地信息
 */
public class LocalPrice {

    public static final String LABEL_FIRST = "区域";
    public static final String LABEL_SECOND = "品类";
    public static final String LABEL_THIRD = "规格";
    public static final String LABEL_FOURTH = "价格";

    /** 地点 */
    private String location;
    /** 类型 */
    private String type;
    /** 价格信息列表 */
    private List<SpecInfo> specs;

    public LocalPrice() {
    }

    public LocalPrice(String location) {
        this.location = location;
    }

    public LocalPrice(String location, String type) {
        this.location = location;
        this.type = type;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public List<SpecInfo> getSpecs() {
        return specs;
    }

    public void setSpecs(List<SpecInfo> specs) {
        this.specs = specs;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // specs must be set before this is called, since it calls specs.toString().
        return "LocalPrice{" +
                "location='" + location + '\'' +
                ", type='" + type + '\'' +
                ", specList=" + specs.toString() +
                '}';
    }
}
