/*
 * Statement line of a bill: id, quantity, unit weight, price and traded amount as longs, a trade
 * time, remark and unit, plus a comma-joined picture string. getImages is the only method that
 * does more than get or set: it turns imgPic into a list.
 */
package cn.velbetra.land.model.bean;

import cn.velbetra.api.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Description:对账单bean
 */
public class BillInfo implements Serializable {

    private long id;
    private String remark;
    private String unit;
    private long quantity;
    private long unitWeight;
    private long price;
    private long tradeMoney;
    private long tradeTime;
    /**
     * Comma-separated picture entries, stored raw and split only by getImages.
     */
    private String imgPic;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public long getQuantity() {
        return quantity;
    }

    public void setQuantity(long quantity) {
        this.quantity = quantity;
    }

    public long getUnitWeight() {
        return unitWeight;
    }

    public void setUnitWeight(long unitWeight) {
        this.unitWeight = unitWeight;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public long getTradeMoney() {
        return tradeMoney;
    }

    public void setTradeMoney(long tradeMoney) {
        this.tradeMoney = tradeMoney;
    }

    public long getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(long tradeTime) {
        this.tradeTime = tradeTime;
    }

    /**
     * Builds a new list on each call, so changing it does not touch imgPic. Splits on commas and
     * keeps only pieces that StringUtils.isBlank does not report blank; "a.jpg,,b.jpg" gives
     * [a.jpg, b.jpg]. When isBlank reports imgPic itself blank, the list comes back empty.
     */
    public List<String> getImages(){
        List<String> strings=new ArrayList<>();
        if(!StringUtils.isBlank(imgPic)) {
            for (String picture : imgPic.split(",")) {
                if(!StringUtils.isBlank(picture)){
                    strings.add(picture);
                }
            }
        }
        return strings;
    }
    public String getImgPic() {
        return imgPic;
    }

    public void setImgPic(String imgPic) {
        this.imgPic = imgPic;
    }
}
