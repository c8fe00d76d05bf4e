/*
 * Holds one purchase-demand row of the LiteOrm table "Demand": ids and display names for seafood,
 * place and spec, plus price, weight, two time values, a phone, an action code and codes newId and
 * demandCode. Fields have no access modifier, so code in the same package can read them directly
 * as well as through the getters. toString joins most of them into a debug string.
 */
package cn.velbetra.api.db.table;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Table;

/**
 * 采购消息
 */
@Table("Demand")
public class Demand extends BaseEntity {

    public static final String COL_NEW_ID = "newId";

    public static final String COL_DEMAND_CODE = "demandCode";

    public static final String COL_SEAFOOD_ID = "seafoodId";

    public static final String COL_SEAFOOD = "seafood";

    public static final String COL_PLACE_ID = "placeId";

    public static final String COL_PLACE = "place";

    public static final String COL_SPEC_ID = "specId";

    public static final String COL_SPEC = "spec";

    public static final String COL_PRICE = "price";

    public static final String COL_WEIGHT = "weight";

    public static final String COL_DEMAND_TIME = "demandTime";

    public static final String COL_SAVE_TIME = "saveTime";

    public static final String COL_ACTION = "action";

    public static final String COL_PHONE = "phone";

    /**
     * Package-private fields: same-package classes can bypass the accessors, so any logic later
     * added to a setter would not cover those writes.
     */
    @Column(COL_ACTION)
    int action;

    @Column(COL_PHONE)
    String phone;

    @Column(COL_NEW_ID)
    String newId;

    /**
     * demandCode is a long while the seafood, place and spec ids are int, so don't narrow it when
     * copying between types.
     */
    @Column(COL_DEMAND_CODE)
    long demandCode;

    /**
     * Each lookup value is stored twice, as an int id and as its display string (seafood, place,
     * spec). Nothing here keeps the two in step, so set both.
     */
    @Column(COL_SEAFOOD_ID)
    int seafoodId;

    @Column(COL_SEAFOOD)
    String seafood;

    @Column(COL_PLACE_ID)
    int placeId;

    @Column(COL_PLACE)
    String place;

    @Column(COL_SPEC_ID)
    int specId;

    @Column(COL_SPEC)
    String spec;

    @Column(COL_PRICE)
    int price;

    @Column(COL_WEIGHT)
    int weight;

    /**
     * demandTime is an int but saveTime is a long. Widen demandTime before comparing or
     * subtracting the two.
     */
    @Column(COL_DEMAND_TIME)
    int demandTime;

    @Column(COL_SAVE_TIME)
    long saveTime;

    @Override
    public String toString() {
        // There is no space before "demandCode:", and saveTime is omitted. For example newId "a"
        // with demandCode 3 starts "newId:ademandCode:3 seafoodId:…".
        return "newId:" + newId + "demandCode:" + demandCode + " seafoodId:" + seafoodId + " seafood:" + seafood + " placeId:" + placeId + " place:" + place + " specId:" + specId + " spec:" + spec + " price:" + price + " weight:" + weight + " demandTime:" + demandTime + " action:" + action + " phone:" + phone;
    }

    public String getNewId() {
        return newId;
    }

    public void setNewId(String newId) {
        this.newId = newId;
    }

    public long getDemandCode() {
        return demandCode;
    }

    public void setDemandCode(long demandCode) {
        this.demandCode = demandCode;
    }

    public int getDemandTime() {
        return demandTime;
    }

    public void setDemandTime(int demandTime) {
        this.demandTime = demandTime;
    }

    public int getPlaceId() {
        return placeId;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public void setPlaceId(int placeId) {
        this.placeId = placeId;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getSeafood() {
        return seafood;
    }

    public void setSeafood(String seafood) {
        this.seafood = seafood;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public int getSeafoodId() {
        return seafoodId;
    }

    public void setSeafoodId(int seafoodId) {
        this.seafoodId = seafoodId;
    }

    public int getSpecId() {
        return specId;
    }

    public void setSpecId(int specId) {
        this.specId = specId;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }
}
