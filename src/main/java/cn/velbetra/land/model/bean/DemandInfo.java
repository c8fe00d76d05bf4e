/*
 * Demand listing with no fields of its own; all its state comes from BaseSDInfo.
 */
package cn.velbetra.land.model.bean;

import java.io.Serializable;

/**
 * 求购信息
 */
public class DemandInfo extends BaseSDInfo implements Serializable {
    private static final long serialVersionUID = 7953446248248001136L;
}
