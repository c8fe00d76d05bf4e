/*
 * Row item for the dot layout. It inflates item_module_dot and binds no data, so every TabRow it
 * receives shows the same fixed view. MoreActivity uses it for TabRow.More.
 */
package cn.velbetra.land.ui.more;

import android.view.View;

import cn.velbetra.anshang.R;
import cn.velbetra.land.ui.module.TabRow;

import kale.adapter.item.AdapterItem;

public class DotTabRowHolder implements AdapterItem<TabRow> {

    @Override
    public int getLayoutResId() {
        return R.layout.item_module_dot;
    }

    @Override
    public void bindViews(View root) {

    }

    @Override
    public void setViews() {

    }

    @Override
    public void handleData(TabRow data, int position) {

    }
}
