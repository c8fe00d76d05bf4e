/*
 * Supply versus demand kind, pairing a display label with index 0 or 1; the push receiver opens a
 * PROVIDER detail for notification tag 0 and a DEMAND detail for tag 1.
 */
package cn.velbetra.anshang.emun;

public enum PDType {

    PROVIDER("供应",0), DEMAND("求购", 1);

    private String name;
    private int index;

    PDType(String name, int index) {
        this.name = name;
        this.index = index;
    }

    /**
     * Returns null for any index other than 0 or 1.
     */
    public static String getName(int index) {
        for (PDType s : PDType.values()) {
            if (s.getIndex() == index) {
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

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
