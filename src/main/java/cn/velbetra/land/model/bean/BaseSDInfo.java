/*
 * Base for supply and demand listings: holds the flat fields a listing arrives with, three of them
 * JSON text (fishInfo, tradePlace, dynamic). parseFishInfo, parseTradePlaceInfo and
 * parseDynamicAttr turn that text into objects with Gson on first call and cache the result in the
 * m-prefixed fields, so the raw string must be set before the first parse, and a later setter call
 * does not refresh a filled cache. getParsePrice reads unit, price and unitWeight together to
 * build the display price through string resources.
 */
package cn.velbetra.land.model.bean;

import android.content.Context;

import cn.velbetra.anshang.R;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Supply & Demand Info
 */
public abstract class BaseSDInfo implements Serializable {

    /**
     * Fixed so serialized instances stay readable while this class changes compatibly; subclasses
     * declare their own.
     */
    private static final long serialVersionUID = -5052831166236623737L;

    /**
     * Cache for parseFishInfo; declared without transient, so it takes part in Java serialization
     * together with fishInfo.
     */
    private FishInfo mFishInfo;

    private TradePlaceInfo mPlaceInfo;

    /**
     * Cache for parseDynamicAttr; once that method has run it is never null.
     */
    private List<DynamicSDAttr> mDynamicAttrs;

    private int id;
    private int state;
    private int storage;
    private String fishInfo;    // 鱼品的json 格式
    private int fishId;
    private String tradePlace;   // 交易地点信息的 json 串格式
    private int quantity;
    private String unit;
    /**
     * Handed to UnitE.formatFen in getParsePrice rather than shown directly.
     */
    private long price;      // 单价
    private int townId;     //区域id
    private int provinceId; //省份id
    private String shipCode;
    private long expireTime;
    private String remark;      // 备注
    private String contactNumber; // 联系人电话
    private int lowBuyQuantity;   // 最低购买数量
    private long displayTime;
    private int userId;
    private int specId;  //鱼的品规 Id
    private String images;
    private String title;
    private String serialNum;
    private String dynamic;

    private boolean isFocus;

    private int displayType;
    private String listImage;

    private int certifiStatus;

    /**
     * Only shown in the box branch of getParsePrice, where it fills the second slot of the
     * _box_unit string.
     */
    private int unitWeight;

    public int getUnitWeight() {
        return unitWeight;
    }

    public void setUnitWeight(int unitWeight) {
        this.unitWeight = unitWeight;
    }

    public long getDisplayTime() {
        return displayTime;
    }

    public void setDisplayTime(long displayTime) {
        this.displayTime = displayTime;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public String getTradePlace() {
        return tradePlace;
    }

    public void setTradePlace(String tradePlace) {
        this.tradePlace = tradePlace;
    }

    public String getFishInfo() {
        return fishInfo;
    }

    public void setFishInfo(String fishInfo) {
        this.fishInfo = fishInfo;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStorage() {
        return storage;
    }

    public void setStorage(int storage) {
        this.storage = storage;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * When fishInfo is null, Gson returns null, the cache stays empty and the parse runs again on
     * the next call; malformed JSON makes Gson throw JsonSyntaxException.
     */
    public FishInfo parseFishInfo() {
        if (mFishInfo == null) {
            mFishInfo = new Gson().fromJson(fishInfo, FishInfo.class);
        }
        return mFishInfo;
    }

    /**
     * Same lazy parse-and-cache scheme as parseFishInfo, applied to tradePlace.
     */
    public TradePlaceInfo parseTradePlaceInfo() {
        if (mPlaceInfo == null) {
            mPlaceInfo = new Gson().fromJson(tradePlace, TradePlaceInfo.class);
        }
        return mPlaceInfo;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getSpecId() {
        return specId;
    }

    public void setSpecId(int specId) {
        this.specId = specId;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }


    public int getTownId() {
        return townId;
    }

    public void setTownId(int townId) {
        this.townId = townId;
    }

    public int getLowBuyQuantity() {
        return lowBuyQuantity;
    }

    public void setLowBuyQuantity(int lowBuyQuantity) {
        this.lowBuyQuantity = lowBuyQuantity;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public String getShipCode() {
        return shipCode;
    }

    public void setShipCode(String shipCode) {
        this.shipCode = shipCode;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public int getFishId() {
        return fishId;
    }

    public void setFishId(int fishId) {
        this.fishId = fishId;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getDynamic() {
        return dynamic;
    }

    public void setDynamic(String dynamic) {
        this.dynamic = dynamic;
    }

    public int getDisplayType() {
        return displayType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public boolean isFocus() {
        return isFocus;
    }

    public void setFocus(boolean focus) {
        isFocus = focus;
    }

    /**
     * Uses a TypeToken because a generic list type cannot be passed as a Class; a null result, as
     * from null dynamic text, is swapped for an empty list so callers can iterate without a null
     * check.
     */
    public List<DynamicSDAttr> parseDynamicAttr() {
        if (mDynamicAttrs == null) {
            mDynamicAttrs = new Gson().fromJson(dynamic, new TypeToken<List<DynamicSDAttr>>() {
            }.getType());
            if (mDynamicAttrs == null) {
                mDynamicAttrs = new ArrayList<>();
            }
        }
        return mDynamicAttrs;
    }

    public int getCertifiStatus() {
        return certifiStatus;
    }

    public void setCertifiStatus(int certifiStatus) {
        this.certifiStatus = certifiStatus;
    }

    public String getListImage() {
        return listImage;
    }

    public void setListImage(String listImage) {
        this.listImage = listImage;
    }

    /**
     * Requires unit to be non-null, since equals is called on it. If unit matches UnitE.BOX's
     * weight unit, the formatted price and unitWeight go into _box_unit; otherwise the formatted
     * price and the unit string go into _yuanPer.
     */
    public String getParsePrice(Context context) {
        if (getUnit().equals(UnitE.BOX.getWeightUnit()))
            return context.getString(R.string._box_unit, UnitE.formatFen(getPrice()), String.valueOf(getUnitWeight()));
        return context.getString(R.string._yuanPer, UnitE.formatFen(getPrice()), getUnit());
    }

}
