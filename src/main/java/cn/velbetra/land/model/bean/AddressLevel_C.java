/*
 * Holds a third-level area's id and name, both settable, plus a link back to its parent. The
 * parent link is transient, so both Java serialization and Gson skip it, which keeps the
 * parent-child-parent cycle out of serialized data.
 */
package cn.velbetra.land.model.bean;

/**
 * 地区第三级（港口/码头）
 */
public class AddressLevel_C {

    private int areaId;

    private String areaName;

    /**
     * 上一级，由 HsxApi.getAddressLevels 在解析后填入
     */
    private transient AddressLevel_B parent;

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public AddressLevel_B getParent() {
        return parent;
    }

    public void setParent(AddressLevel_B parent) {
        this.parent = parent;
    }
}
