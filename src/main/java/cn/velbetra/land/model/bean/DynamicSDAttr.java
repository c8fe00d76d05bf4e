/*
 * Pairs an attribute's display name with its value, both fixed in the constructor; it is
 * Serializable, so it can travel in an Intent.
 */
package cn.velbetra.land.model.bean;

import java.io.Serializable;

/**
 * 供求信息的一条属性：名称和值
 */
public class DynamicSDAttr implements Serializable {

    private String name;
    private String attrValue;

    public DynamicSDAttr(String name, String attrValue) {
        this.name = name;
        this.attrValue = attrValue;
    }

    public String getName() {
        return name;
    }

    public String getAttrValue() {
        return attrValue;
    }
}
