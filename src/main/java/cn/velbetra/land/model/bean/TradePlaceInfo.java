/*
 * Serializable bean naming a dock together with its town and province, each given as a name and an
 * int id. All members are stored fields with plain getters and setters, and no method checks that
 * a name matches its id.
 */
package cn.velbetra.land.model.bean;

import java.io.Serializable;

/**
 * 码头信息bean
 */
public class TradePlaceInfo implements Serializable {

    /**
     * 序列化id
     */
    private static final long serialVersionUID = -7940206424418266094L;

    /**
     * Province name, paired with provinceId below; the name and the id are set independently.
     */
    private String provinceName;
    /**
     * 城镇
     */
    private String townName;
    /**
     * 码头
     */
    private String dockName;
    /**
     * 码头ID
     */
    private int dockId;
    /**
     * 城镇ID
     */
    private int townId;
    /**
     * 省份ID
     */
    private int provinceId;

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getTownName() {
        return townName;
    }

    public void setTownName(String townName) {
        this.townName = townName;
    }

    public String getDockName() {
        return dockName;
    }

    public void setDockName(String dockName) {
        this.dockName = dockName;
    }

    /**
     * dockId and townId are ints like PlaceAndArea's keys, but nothing in this class looks them up
     * there.
     */
    public int getDockId() {
        return dockId;
    }

    public void setDockId(int dockId) {
        this.dockId = dockId;
    }

    public int getTownId() {
        return townId;
    }

    public void setTownId(int townId) {
        this.townId = townId;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }
}
