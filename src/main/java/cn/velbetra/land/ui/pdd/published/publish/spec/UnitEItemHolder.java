/*
 * Shows a UnitE by its getEachPriceUnit text as one row of the unit list. bind stores the item and
 * position and copies the selector's state into the view. A click selects the row only if it is
 * not yet selected, and clicking a selected row does nothing, so a unit can't be unselected from
 * here.
 */
package cn.velbetra.land.ui.pdd.published.publish.spec;

import android.view.View;
import android.widget.TextView;

import cn.velbetra.anshang.R;
import cn.velbetra.land.model.bean.UnitE;
import cn.velbetra.land.view.tool.ItemHolder;

public class UnitEItemHolder extends ItemHolder<UnitE> implements View.OnClickListener {

    private TextView textView;
    private int position;
    private UnitE item;

    @Override
    public int getLayoutId() {
        return R.layout.item_publish_detail_selector_text;
    }

    @Override
    public void initView(View view) {
        textView = (TextView) view;
    }

    @Override
    public void setListeners() {
        textView.setOnClickListener(this);
    }

    @Override
    public void bind(UnitE data, int position) {
        this.position = position;
        this.item = data;
        textView.setText(data.getEachPriceUnit());
        textView.setSelected(selector.isSelected(position));
    }

    @Override
    public void onClick(View view) {
        if (!selector.isSelected(position)) {
            selector.select(item, position);
        }
    }
}
