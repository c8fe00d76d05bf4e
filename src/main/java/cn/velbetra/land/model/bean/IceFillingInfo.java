package cn.velbetra.land.model.bean;

/**
 * 目录-冰填充
 */
public class IceFillingInfo extends BaseCenterModel {
}
