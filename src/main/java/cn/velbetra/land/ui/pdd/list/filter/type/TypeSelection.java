/*
 * Holds the chosen type, shared between the type panel and its rows. It is null until setSelected
 * is first called.
 */
package cn.velbetra.land.ui.pdd.list.filter.type;

import cn.velbetra.anshang.emun.PDType;

public class TypeSelection {

    private PDType selected;

    public PDType getSelected() {
        return selected;
    }

    public void setSelected(PDType selected) {
        this.selected = selected;
    }
}
