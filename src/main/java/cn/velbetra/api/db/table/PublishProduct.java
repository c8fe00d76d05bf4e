/*
 * Maps a published-product row of the LiteOrm table "PublishProduct" and implements Serializable
 * so instances can go through Java serialization. It holds a manifest code, address, seafood,
 * specs, total weight and an afterTime value, each with a getter and setter.
 */
package cn.velbetra.api.db.table;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Table;

import java.io.Serializable;

@Table("PublishProduct")
public class PublishProduct extends BaseEntity implements Serializable {

    public static final String COL_MANIFEST_CODE = "manifestCode";

    /**
     * The constant's name says PLACE but its value, and the field it annotates, is "address".
     */
    public static final String COL_PLACE = "address";

    public static final String COL_SEAFOOD = "seafood";

    public static final String COL_SPECS = "specs";

    public static final String COL_TOTAL_WEIGHT = "totalWeight";

    public static final String COL_AFTER_TIME = "afterTime";

    /**
     * Long code, unlike the int weight and time fields.
     */
    @Column(COL_MANIFEST_CODE)
    private long manifestCode;

    /**
     * Stored in the column named by COL_PLACE, whose value is "address".
     */
    @Column(COL_PLACE)
    private String address;

    @Column(COL_SEAFOOD)
    private String seafood;

    @Column(COL_SPECS)
    private String specs;

    @Column(COL_TOTAL_WEIGHT)
    private int totalWeight;

    /**
     * afterTime is an int column that nothing here derives or checks.
     */
    @Column(COL_AFTER_TIME)
    private int afterTime;

    public long getManifestCode() {
        return manifestCode;
    }

    public void setManifestCode(long manifestCode) {
        this.manifestCode = manifestCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSeafood() {
        return seafood;
    }

    public void setSeafood(String seafood) {
        this.seafood = seafood;
    }

    public String getSpecs() {
        return specs;
    }

    public void setSpecs(String specs) {
        this.specs = specs;
    }

    public int getTotalWeight() {
        return totalWeight;
    }

    public void setTotalWeight(int totalWeight) {
        this.totalWeight = totalWeight;
    }

    public int getAfterTime() {
        return afterTime;
    }

    public void setAfterTime(int afterTime) {
        this.afterTime = afterTime;
    }
}
