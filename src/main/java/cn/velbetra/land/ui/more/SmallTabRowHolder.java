/*
 * Row item for a tab row in the top strip. It shows the row's resourceId as the image of the view
 * with id ico.
 */
package cn.velbetra.land.ui.more;

import android.view.View;
import android.widget.ImageView;

import cn.velbetra.anshang.R;
import cn.velbetra.land.ui.module.TabRow;

import kale.adapter.item.AdapterItem;

public class SmallTabRowHolder implements AdapterItem<TabRow> {

    private ImageView icon;

    @Override
    public int getLayoutResId() {
        return R.layout.item_tab_row_small;
    }

    @Override
    public void bindViews(View root) {
        // The lookup runs once in bindViews, so handleData can reuse icon each time this view is
        // bound to a new row.
        icon = (ImageView) root.findViewById(R.id.ico);
    }

    @Override
    public void setViews() {

    }

    @Override
    public void handleData(TabRow data, int position) {
        icon.setImageResource(data.resourceId);
    }
}
