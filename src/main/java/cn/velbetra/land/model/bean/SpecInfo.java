/*
 * Holds one spec option: an int id and a display name.
 */
package cn.velbetra.land.model.bean;

/**
 * 品种规格
 */
public class SpecInfo {

    private int id;
    private String specName;

    public int getId() {
        return id;
    }

    public String getSpecName() {
        return specName;
    }
}
