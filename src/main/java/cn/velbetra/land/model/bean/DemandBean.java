package cn.velbetra.land.model.bean;

/**
 * 求购信息
 */
public class DemandBean extends PDBean {
}
