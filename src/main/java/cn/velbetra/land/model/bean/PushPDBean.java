/*
 * Holds the shared data of a demand or supply posting: contact, seafood, location, per-spec
 * details, storage and packing, images, order flag and merchant. It is abstract and serializable,
 * and PushDemandBean and PushProviderBean each add their own time field. All members are stored
 * fields with plain getters and setters; no method validates, converts or derives a value.
 */
package cn.velbetra.land.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 求购供货信息Bean
 */
public abstract class PushPDBean implements Serializable {

    /**
     * 序列化id
     */
    private static final long serialVersionUID = -8359483230605504550L;
    /**
     * 求购供应信息ID
     */
    private long id;
    /**
     * 联系电话
     */
    private String phone;
    /**
     * 水产品ID
     */
    private long seafoodId;
    /**
     * 水产品名
     */
    private String seafood;
    /**
     * 省份
     */
    private long provinceId;
    /**
     * 省份名称
     */
    private String provinceName;
    /**
     * 城镇
     */
    private long cityId;
    /**
     * 城镇名称
     */
    private String cityName;
    /**
     * 水产品各个规格信息
     */
    private List<PublishSpec> spec;
    /**
     * 存储方式
     */
    private int storageMode;
    /**
     * 产地
     */
    private String origin;
    /**
     * 存储温度
     */
    private String storageTemp;
    /**
     * 包装描述
     */
    private String packingDesc;
    /**
     * 图片地址
     */
    private String imageUrls;
    /**
     * 是否已创建到货单
     */
    private int isCreateOrder;

    /**
     * 备注
     */
    private String remark;

    /**
     * 物流总重量
     */
    private int totalWeight;

    /**
     * 用户id
     */
    @Deprecated
    private long userId;

    @Deprecated
    public long getUserId() {
        return userId;
    }

    @Deprecated
    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * totalWeight is a single int, while each PublishSpec in spec has its own quantity and
     * unitWeight; nothing here computes one from the others.
     */
    public int getTotalWeight() {
        return totalWeight;
    }

    public void setTotalWeight(int totalWeight) {
        this.totalWeight = totalWeight;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getSeafood() {
        return seafood;
    }

    public void setSeafood(String seafood) {
        this.seafood = seafood;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this bean; it is null
     * until setSpec is called.
     */
    public List<PublishSpec> getSpec() {
        return spec;
    }

    public void setSpec(List<PublishSpec> spec) {
        this.spec = spec;
    }

    public long getSeafoodId() {
        return seafoodId;
    }

    public void setSeafoodId(long seafoodId) {
        this.seafoodId = seafoodId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }


    /**
     * provinceId and cityId are longs here, whereas PublishInfo and TradePlaceInfo keep their town
     * and province ids as ints.
     */
    public long getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(long provinceId) {
        this.provinceId = provinceId;
    }

    public long getCityId() {
        return cityId;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public String getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(String imageUrls) {
        this.imageUrls = imageUrls;
    }

    public int getStorageMode() {
        return storageMode;
    }

    public void setStorageMode(int storageMode) {
        this.storageMode = storageMode;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }


    /**
     * isCreateOrder is an int flag stored as given; this class defines no values for it and checks
     * none.
     */
    public int getIsCreateOrder() {
        return isCreateOrder;
    }

    public void setIsCreateOrder(int isCreateOrder) {
        this.isCreateOrder = isCreateOrder;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getStorageTemp() {
        return storageTemp;
    }

    public void setStorageTemp(String storageTemp) {
        this.storageTemp = storageTemp;
    }

    public String getPackingDesc() {
        return packingDesc;
    }

    public void setPackingDesc(String packingDesc) {
        this.packingDesc = packingDesc;
    }

    /**
     * 商户ID
     */
    private long businessId;
    /**
     * 商户名称
     */
    private String businessName;

    /**
     * Merchant id and merchant name are set independently; nothing keeps the two consistent.
     */
    public long getBusinessId() {
        return businessId;
    }

    public void setBusinessId(long businessId) {
        this.businessId = businessId;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }
}
