/*
 * Callback for a tapped type row, receiving the type, its adapter position and its name.
 */
package cn.velbetra.land.ui.pdd.list.filter.type;

import cn.velbetra.anshang.emun.PDType;

public interface TypeClickListener {

    void onClick(PDType type,int position,String name);

}
