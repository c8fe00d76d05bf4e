/*
 * Holds one middle node of a three-level address tree: an area id and name, an up-link to its
 * AddressLevel_A parent and a list of AddressLevel_C children.
 */
package cn.velbetra.land.model.bean;

import java.util.List;

public class AddressLevel_B {

    private int areaId;

    private String areaName;
    private AddressLevel_A parent;

    public AddressLevel_A getParent() {
        return parent;
    }

    public void setParent(AddressLevel_A parent) {
        this.parent = parent;
    }

    /**
     * Null until setChild is called, because no constructor fills it.
     */
    private List<AddressLevel_C> child;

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

    public List<AddressLevel_C> getChild() {
        return child;
    }

    public void setChild(List<AddressLevel_C> child) {
        this.child = child;
    }

    /**
     * Lists id, name and children but leaves out parent, so printing a node does not print
     * anything above it.
     */
    @Override
    public String toString() {
        return "AddressLevel_B{" +
                "areaId=" + areaId +
                ", areaName='" + areaName + '\'' +
                ", child=" + child +
                '}';
    }
}
