/*
 * Deprecated table that pairs each order-list filter constant with a display label and an integer
 * type code.
 */
package cn.velbetra.anshang.emun;

@Deprecated
public enum OrderListStatus {
    @Deprecated ALL("全部", -1),
    @Deprecated PROVIDER("供应", 1),
    @Deprecated DEMAND("求购", 2);

    private String name;
    private int type;

    OrderListStatus(String n, int t) {
        setName(n);
        setType(t);
    }

    /**
     * Linear scan over the constants: getName(2) yields DEMAND's label, while an unused code such
     * as 0 yields null.
     */
    public static String getName(int type) {
        for (OrderListStatus s : OrderListStatus.values()) {
            if (s.getType() == type) {
                return s.name;
            }
        }
        return null;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
