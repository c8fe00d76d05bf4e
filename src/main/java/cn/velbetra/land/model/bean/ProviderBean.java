/*
 * Adds a ship number to the fields that supply and demand posts share.
 */
package cn.velbetra.land.model.bean;

/**
 * 供应信息
 */
public class ProviderBean extends PDBean {

    /**
     * 船号
     */
    private String shipCode;

    public String getShipCode() {
        return shipCode;
    }
}
