/*
 * Holds the current area choice and its adapter position, shared between a list's row holders and
 * the fragment; selected is null until select is first called.
 */
package cn.velbetra.land.ui.pdd.list.filter.place;

import cn.velbetra.land.model.bean.AreaBase;

/**
 * 地点选择器
 */
public class PlaceSelection {

    private int position = 0;
    private AreaBase selected;

    public int getPosition() {
        return position;
    }

    public AreaBase getSelected() {
        return selected;
    }

    public void select(AreaBase item, int position) {
        this.selected = item;
        this.position = position;
    }
}
