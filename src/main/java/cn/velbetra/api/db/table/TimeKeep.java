/*
 * Stores one time value per day in the LiteOrm table "TimeKeep", keyed by a caller-assigned day,
 * with the same names used for Gson JSON keys and columns.
 */
package cn.velbetra.api.db.table;

import com.google.gson.annotations.SerializedName;
import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

@Table("TimeKeep")
public class TimeKeep {

    public static final String COL_DAY = "day";

    public static final String COL_TIME = "time";

    /**
     * Caller-assigned key: saving a second object with the same day targets the same row.
     */
    @SerializedName(COL_DAY)
    @PrimaryKey(AssignType.BY_MYSELF)
    @Column(COL_DAY)
    public long day;

    @SerializedName(COL_TIME)
    @Column(COL_TIME)
    public long time;
}
