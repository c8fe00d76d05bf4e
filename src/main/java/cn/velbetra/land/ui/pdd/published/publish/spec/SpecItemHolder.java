/*
 * Shows one spec's name as a selectable text row in the spec list. bind records the row's item and
 * position and copies the shared selector's state into the view's selected flag. A click toggles
 * the row: a selected row is unselected and the soft keyboard is hidden, otherwise the row is
 * selected.
 */
package cn.velbetra.land.ui.pdd.published.publish.spec;

import android.view.View;
import android.widget.TextView;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.util.StringUtils;
import cn.velbetra.land.model.bean.SpecInfo;
import cn.velbetra.land.view.tool.ItemHolder;

public class SpecItemHolder extends ItemHolder<SpecInfo> implements View.OnClickListener {

    private TextView textView;
    private int position;
    private SpecInfo item;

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
    public void bind(SpecInfo data, int position) {
        this.position = position;
        this.item = data;
        textView.setText(data.getSpecName());
        textView.setSelected(selector.isSelected(position));
    }

    @Override
    public void onClick(View view) {
        if (selector.isSelected(position)) {
            selector.unselect(position);
            StringUtils.hideSoftInput(view.getContext(), view);
        } else {
            selector.select(item, position);
        }
    }
}
