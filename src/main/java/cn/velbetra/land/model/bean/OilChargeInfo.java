package cn.velbetra.land.model.bean;

/**
 * 目录-加油充值
 */
public class OilChargeInfo extends BaseCenterModel {
}
