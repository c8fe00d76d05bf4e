/*
 * Demand-side publish payload; it adds nothing to PublishInfo beyond its own serialization id.
 */
package cn.velbetra.land.model.bean;

/**
 * 发布的求购信息
 */
public class PublishDemandInfo extends PublishInfo {

    private static final long serialVersionUID = 5354904120920141344L;
}
