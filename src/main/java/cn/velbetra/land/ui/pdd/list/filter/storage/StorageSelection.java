/*
 * Holds the chosen storage and its list position, shared between a panel and its rows. selected
 * stays null until select is first called, and position starts at 0.
 */
package cn.velbetra.land.ui.pdd.list.filter.storage;

import cn.velbetra.land.model.bean.StorageMode;

public class StorageSelection {

    private int position = 0;
    private StorageMode selected;

    public int getPosition() {
        return position;
    }

    public StorageMode getSelected() {
        return selected;
    }

    public void select(StorageMode selected, int position) {
        this.selected = selected;
        this.position = position;
    }

}
