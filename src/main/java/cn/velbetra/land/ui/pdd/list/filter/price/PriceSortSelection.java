/*
 * Stores the currently chosen price option and its list position. Until select is called,
 * getSelected returns null and the position is 0.
 */
package cn.velbetra.land.ui.pdd.list.filter.price;

public class PriceSortSelection {
    private PriceFilterInfo selected;
    private int position = 0;

    public int getPosition() {
        return position;
    }

    public PriceFilterInfo getSelected() {
        return selected;
    }

    public void select(PriceFilterInfo selected, int position) {
        this.selected = selected;
        this.position = position;
    }

}
