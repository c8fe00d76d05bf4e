/*
 * Mutable holder for the chosen spec and its adapter position, shared between a fragment and its
 * rows; selected stays null and the position stays 0 until select is called.
 */
package cn.velbetra.land.ui.pdd.list.filter.fish;

import cn.velbetra.land.model.db.table.BaseSpec;

public class FishSelection {
    private BaseSpec selected;
    private int selectedPosition = 0;

    public BaseSpec getSelected() {
        return selected;
    }

    public void select(BaseSpec selected, int position) {
        this.selected = selected;
        this.selectedPosition = position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

}
