/*
 * Renders one unit as a selectable text button showing its per-price unit text, and reports taps
 * through its PositionCallback. A button is marked selected only when the shared SingleSelection
 * holds this very Unit object.
 */
package cn.velbetra.land.ui.pdd.list.filter.smart;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velbetra.anshang.widget.AutoResizeTextView;
import cn.velbetra.land.model.bean.Unit;
import cn.velbetra.land.view.select.PositionCallback;
import cn.velbetra.land.view.select.impl.SingleSelection;

import com.just.library.R;

import kale.adapter.item.AdapterItem;

public class ItemUnit implements AdapterItem<Unit> {

    private Unit item;
    private int position;
    @BindView(R.id.text)
    AutoResizeTextView text;

    private SingleSelection<Unit> selector;
    private PositionCallback<Unit> listener;

    public ItemUnit(SingleSelection<Unit> selector, PositionCallback<Unit> listener) {
        this.selector = selector;
        this.listener = listener;
    }

    @Override
    public int getLayoutResId() {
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
    public void handleData(Unit item, int position) {

        this.position = position;
        this.item = item;
        text.setText(this.item.getEachPriceUnit());
        // The comparison is by reference. A Unit with equal values but a different instance stays
        // unselected, so the selection has to hold objects taken from the list the adapter shows.
        if (selector.getSelected() != null && selector.getSelected() == item){
            text.setSelected(true);
        }else {
            text.setSelected(false);
        }
    }

    @OnClick(R.id.text)
    public void onClick(View view) {
        // Reports the position and item stored by the latest handleData call, which follow view
        // reuse.
        listener.onItemClick(position, item);
    }

}
