/*
 * Status codes for supply and demand records, each pairing a display label with an integer index;
 * the two static lookups scan the constants to map an index back to its label or to the constant
 * itself.
 */
package cn.velbetra.anshang.emun;

public enum PDStatus {
    AUDIT_FAIL("审核失败",-1), AUDIT_ING("审核中", 0), AUDIT_PASS("审核通过", 1),
    DEAL("交易成功", 2), ORDER_CONFIRMING("订单确认中", 4), EXPIRED("已过期", 6),
    FOR_ORDER("用于订单",8);

    private String name;
    private int index;
    PDStatus(String name, int index){
        this.name = name;
        this.index = index;
    }

    public static String getName(int index){
        for (PDStatus s : PDStatus.values()) {
            if(s.getIndex() == index)
                return s.name;
        }
        return null;
    }

    /**
     * The indices are sparse, so 3, 5 or 7 match nothing and return null.
     */
    public static PDStatus getPDStatus(int index){
        for (PDStatus s : PDStatus.values()) {
            if(s.getIndex() == index)
                return s;
        }
        return null;
    }

    public String getName() {
        return name;
    }

    public int getIndex() {
        return index;
    }
}
