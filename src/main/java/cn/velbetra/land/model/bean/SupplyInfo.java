package cn.velbetra.land.model.bean;

import java.io.Serializable;

/**
 * 供货信息
 */
public class SupplyInfo extends BaseSDInfo implements Serializable {

    /**
     * 序列化id
     */
    private static final long serialVersionUID = -5630548484070760298L;

}
