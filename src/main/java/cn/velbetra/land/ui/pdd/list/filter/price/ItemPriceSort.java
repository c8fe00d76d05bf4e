/*
 * Renders one price-sort option as a list row and reports taps back to its owner. handleData
 * stores the item and position, shows the name, and marks the row as chosen when its code equals
 * the code held by the shared PriceSortSelection. A tap on the row passes the stored position and
 * item to the PositionCallback, which decides what the new selection is.
 */
package cn.velbetra.land.ui.pdd.list.filter.price;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velbetra.anshang.R;
import cn.velbetra.land.view.select.PositionCallback;

import kale.adapter.item.AdapterItem;

public class ItemPriceSort implements AdapterItem<PriceFilterInfo> {

    /**
     * Kept from the latest handleData call so that a click on a reused view reports the row it
     * currently shows.
     */
    private PriceFilterInfo item;
    private int position;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.imgSelector)
    ImageView imgSelector;

    private PriceSortSelection selection;
    private PositionCallback<PriceFilterInfo> listener;

    public ItemPriceSort(PriceSortSelection selection, PositionCallback<PriceFilterInfo> listener) {
        this.selection = selection;
        this.listener = listener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_filter_simple_list;
    }

    @Override
    public void bindViews(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    public void setViews() {

    }

    @Override
    public void handleData(PriceFilterInfo item, int position) {
        this.position = position;
        this.item = item;

        tvName.setText(item.getName());

        // Needs the selection to already hold an item. Matching is by code, so a different object
        // with the same code still shows as selected.
        if (selection.getSelected().getCode() == item.getCode()) {
            tvName.setSelected(true);
            imgSelector.setVisibility(View.VISIBLE);
        } else {
            tvName.setSelected(false);
            // INVISIBLE rather than GONE keeps the icon's layout space, so rows keep the same
            // shape whether chosen or not.
            imgSelector.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick(R.id.rootContent)
    public void onClickItem(View view) {
        listener.onItemClick(position, item);
    }

}
