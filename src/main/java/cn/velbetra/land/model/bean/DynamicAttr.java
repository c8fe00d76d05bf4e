/*
 * Pairs an attribute id with the value entered for it; unlike most of these beans it has setters,
 * so callers fill it in code.
 */
package cn.velbetra.land.model.bean;

/**
 * 发布时填写的附加属性值
 */
public class DynamicAttr {

    private int attrId;
    private String attrValue;

    public int getAttrId() {
        return attrId;
    }

    public void setAttrId(int attrId) {
        this.attrId = attrId;
    }

    public String getAttrValue() {
        return attrValue;
    }

    public void setAttrValue(String attrValue) {
        this.attrValue = attrValue;
    }
}
