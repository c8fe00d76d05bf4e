/*
 * Callback a row holder uses to report a tapped area, its position and label.
 */
package cn.velbetra.land.ui.pdd.list.filter.place;

import cn.velbetra.land.model.bean.AreaBase;

public interface PlaceSelectListener {
    void onSelected(AreaBase item, int position, String text);
}
