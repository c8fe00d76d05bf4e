/*
 * Callback for a tapped storage row, receiving the item, its adapter position and its name.
 */
package cn.velbetra.land.ui.pdd.list.filter.storage;

import cn.velbetra.land.model.bean.StorageMode;

public interface StorageClickListener {

    void onClick(StorageMode storageMode,int position,String name);

}
