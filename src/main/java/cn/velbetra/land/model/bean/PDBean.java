/*
 * Holds the fields that supply and demand posts share; ProviderBean and DemandBean extend it.
 * Because it is Serializable, either subclass can go into an Intent. Only storageName can change
 * after creation; every other field is read-only.
 */
package cn.velbetra.land.model.bean;

import java.io.Serializable;

/**
 * 供求信息
 */
public class PDBean implements Serializable {

    private long id;
    private String title;
    private long createTime;
    private int townId;
    private long seafoodId;
    /**
     * storageMode holds the numeric code, while storageName holds the text that callers set
     * through the setter below.
     */
    private int storageMode;
    private String storageName;
    private int businessFrom;
    private long businessId;
    private long userId;
    private String remark;
    private String listImage;
    /**
     * type is a plain int code; this class does not list its values.
     */
    private int type;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getTownId() {
        return townId;
    }

    public long getSeafoodId() {
        return seafoodId;
    }

    public int getStorageMode() {
        return storageMode;
    }

    public void setStorageName(String storageName) {
        this.storageName = storageName;
    }

    public int getBusinessFrom() {
        return businessFrom;
    }

    public long getBusinessId() {
        return businessId;
    }

    public long getUserId() {
        return userId;
    }

    public String getRemark() {
        return remark;
    }

    public String getListImage() {
        return listImage;
    }

    public int getType() {
        return type;
    }
}
