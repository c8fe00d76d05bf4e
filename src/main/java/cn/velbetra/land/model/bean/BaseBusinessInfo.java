package cn.velbetra.land.model.bean;

/**
 * 目录-业务服务
 */
public abstract class BaseBusinessInfo {
}
