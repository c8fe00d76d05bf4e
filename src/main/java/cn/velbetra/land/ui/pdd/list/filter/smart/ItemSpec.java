/*
 * Renders one spec as a selectable text button and reports taps through its PositionCallback.
 * handleData records the item and position, shows the spec name, and marks the button selected
 * when the shared SingleSelection holds a spec with the same id. The callback owner decides how
 * the selection changes.
 */
package cn.velbetra.land.ui.pdd.list.filter.smart;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velbetra.anshang.widget.AutoResizeTextView;
import cn.velbetra.land.model.bean.SpecInfo;
import cn.velbetra.land.view.select.PositionCallback;
import cn.velbetra.land.view.select.impl.SingleSelection;

import com.just.library.R;

import kale.adapter.item.AdapterItem;

public class ItemSpec implements AdapterItem<SpecInfo> {

    private SpecInfo item;
    private int position;
    @BindView(R.id.text)
    AutoResizeTextView text;

    private SingleSelection<SpecInfo> selector;
    private PositionCallback<SpecInfo> listener;

    public ItemSpec(SingleSelection<SpecInfo> selector, PositionCallback<SpecInfo> listener) {
        this.selector = selector;
        this.listener = listener;
    }

    @Override
    public int getLayoutResId() {
        // The layout id comes from the cn.velbetra.anshang package, while the bound view id is
        // imported from com.just.library. This layout must therefore contain a view with that id.
        return cn.velbetra.anshang.R.layout.item_btn_white_border_radius_selector_text;
    }

    @Override
    public void bindViews(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    public void setViews() {

    }

    @Override
    public void handleData(SpecInfo item, int position) {

        this.position = position;
        this.item = item;
        text.setText(this.item.getSpecName());
        // The null check leaves every button unselected before any spec is chosen. Ids are
        // compared, not object identity.
        if (selector.getSelected() != null && selector.getSelected().getId() == item.getId()){
            text.setSelected(true);
        }else {
            text.setSelected(false);
        }
    }

    @OnClick(R.id.text)
    public void onClick(View view) {
        listener.onItemClick(position, item);
    }

}
