/*
 * Holds a fish name and a spec name; read-only and Serializable.
 */
package cn.velbetra.land.model.bean;

import java.io.Serializable;

/**
 * 鱼种及规格（供求信息里 fishInfo 的内容）
 */
public class FishInfo implements Serializable {

    private String fishName;
    private String specName;

    public String getFishName() {
        return fishName;
    }

    public String getSpecName() {
        return specName;
    }
}
