/*
 * Renders one storage mode as a selectable text button and reports taps through its
 * PositionCallback. handleData keeps the item and position, shows the storage name, and marks the
 * button selected when the shared SingleSelection holds a mode with the same storage id. The
 * callback's owner changes the selection and redraws.
 */
package cn.velbetra.land.ui.pdd.list.filter.smart;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velbetra.anshang.widget.AutoResizeTextView;
import cn.velbetra.land.model.bean.StorageMode;
import cn.velbetra.land.view.select.PositionCallback;
import cn.velbetra.land.view.select.impl.SingleSelection;

import com.just.library.R;

import kale.adapter.item.AdapterItem;

public class ItemStorageMode implements AdapterItem<StorageMode> {

    /**
     * Kept from the last handleData call, so a tap on a reused view reports the row it now shows.
     */
    private StorageMode item;
    private int position;
    @BindView(R.id.text)
    AutoResizeTextView text;

    private SingleSelection<StorageMode> selector;
    private PositionCallback<StorageMode> listener;

    public ItemStorageMode(SingleSelection<StorageMode> selector, PositionCallback<StorageMode> listener) {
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
    public void handleData(StorageMode item, int position) {

        this.position = position;
        this.item = item;
        text.setText(this.item.getStorageName());
        // A null selection means nothing is chosen yet, so every button renders unselected.
        // Matching is by storage id, so a distinct object with the same id still shows as chosen.
        if (selector.getSelected() != null && selector.getSelected().getStorageId() == item.getStorageId()){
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
