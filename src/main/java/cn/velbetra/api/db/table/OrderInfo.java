/*
 * Maps one order row of the LiteOrm table "OrderInfo" as public fields with no accessors. It does
 * not extend BaseEntity, so the caller-assigned ordersNo string is its only key.
 */
package cn.velbetra.api.db.table;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

@Table("OrderInfo")
public class OrderInfo {

    public static final String COL_ORDERS_NO = "ordersNo";

    public static final String COL_DEMAND_PHONE = "demandPhone";

    public static final String COL_SEAFOOD = "seafood";

    public static final String COL_SPEC = "spec";

    public static final String COL_TRADE_TIME = "tradeTime";

    public static final String COL_WEIGHT = "weight";

    public static final String COL_PRICE = "price";

    public static final String COL_REAL_ACCOUNT = "realAccount";

    public static final String COL_TOWN_NAME = "townName";

    public static final String COL_DOCK_NAME = "dockName";

    /**
     * Key assigned by the caller; saving another object with the same ordersNo targets the same
     * row.
     */
    @Column(COL_ORDERS_NO)
    @PrimaryKey(AssignType.BY_MYSELF)
    public String ordersNo;

    @Column(COL_DEMAND_PHONE)
    public String demandPhone;

    @Column(COL_SEAFOOD)
    public String seafood;

    @Column(COL_SPEC)
    public String spec;

    /**
     * tradeTime is long while weight, price and realAccount are int.
     */
    @Column(COL_TRADE_TIME)
    public long tradeTime;

    @Column(COL_WEIGHT)
    public int weight;

    @Column(COL_PRICE)
    public int price;

    @Column(COL_REAL_ACCOUNT)
    public int realAccount;

    @Column(COL_TOWN_NAME)
    public String townName;

    @Column(COL_DOCK_NAME)
    public String dockName;
}
