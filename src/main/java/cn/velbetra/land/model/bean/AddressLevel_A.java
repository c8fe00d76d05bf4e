/*
 * Holds a first-level area's id, name and second-level children; findAddressByName treats a null
 * child list as having no children.
 */
package cn.velbetra.land.model.bean;

import java.util.List;

/**
 * 地区第一级（省）
 */
public class AddressLevel_A {

    private int areaId;

    private String areaName;

    private List<AddressLevel_B> child;

    public int getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public List<AddressLevel_B> getChild() {
        return child;
    }
}
