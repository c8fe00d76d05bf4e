/*
 * Intention (order) record linking one supply listing and one demand listing. Each side appears
 * twice, as an id (supplyId, demandId) and as an embedded object (SupplyInfo, DemandInfo); the
 * setters fill them independently, so nothing here keeps an id matching its object. State, storage
 * and type are plain int codes whose values are not defined in this class.
 */
package cn.velbetra.land.model.bean;

import java.io.Serializable;

/**
 * 意向（订单）Info
 */
public class IntentionInfo implements Serializable {

    /**
     * Fixed so serialized intentions stay readable across compatible changes to the class.
     */
    private static final long serialVersionUID = 2189219661485119740L;

    /**
     * 意向id
     */
    private long id;
    /**
     * 供应信息
     */
    private SupplyInfo supplyInfo;

    /**
     * 	意向序列号
     */
    private String serialNum;
    /**
     * 供应信息id
     */
    private long supplyId;
    /**
     * 需求信息
     */
    private DemandInfo demandInfo;

    /**
     * 需求id
     */
    private long demandId;
    /**
     * 意向数量
     */
    private String intentionQuantity;
    /**
     * 状态
     */
    private int state;
    /**
     * 备注
     */
    private String remark;
    /**
     * 创建时间
     */
    private long createTime;
    /**
     * 活动状态
     */
    private int storage;
    /**
     * 意向类型
     */
    private int type;

    /**
     * Static accessor exposing the serialVersionUID constant; it is not a property of any
     * instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    public long getDemandId() {
        return demandId;
    }

    public void setDemandId(long demandId) {
        this.demandId = demandId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getSupplyId() {
        return supplyId;
    }

    public void setSupplyId(long supplyId) {
        this.supplyId = supplyId;
    }

    /**
     * Returns the quantity as text, unlike the numeric ids and times here, so any arithmetic needs
     * a parse first.
     */
    public String getIntentionQuantity() {
        return intentionQuantity;
    }

    public void setIntentionQuantity(String intentionQuantity) {
        this.intentionQuantity = intentionQuantity;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getStorage() {
        return storage;
    }

    public void setStorage(int storage) {
        this.storage = storage;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * May be null when only demandId was filled; the getter does not look anything up by id.
     */
    public DemandInfo getDemandInfo() {
        return demandInfo;
    }

    public void setDemandInfo(DemandInfo demandInfo) {
        this.demandInfo = demandInfo;
    }

    /**
     * Like getDemandInfo, returns only what setSupplyInfo stored.
     */
    public SupplyInfo getSupplyInfo() {
        return supplyInfo;
    }

    public void setSupplyInfo(SupplyInfo supplyInfo) {
        this.supplyInfo = supplyInfo;
    }
}
