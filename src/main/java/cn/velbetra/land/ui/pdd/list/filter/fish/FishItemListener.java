/*
 * Callback an item row fires on click with its spec, adapter position and shown text.
 */
package cn.velbetra.land.ui.pdd.list.filter.fish;

import cn.velbetra.land.model.db.table.BaseSpec;

public interface FishItemListener {

    void onItemClick(BaseSpec spec, int position, String text);
}
