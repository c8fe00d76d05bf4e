/*
 * Adds cost and stock, both kept as text, to the fields that service locations share.
 */
package cn.velbetra.land.model.bean;

/**
 * 冷库
 */
public class StorageInfo extends BaseCenterModel {

    private String cost;
    private String stock;

    public String getCost() {
        return cost;
    }

    public String getStock() {
        return stock;
    }
}
