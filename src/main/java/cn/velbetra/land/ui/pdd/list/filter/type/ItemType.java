/*
 * Renders one type row, reusing the storage row layout, and reports taps on it. handleData caches
 * the bound type and position for the click callback and shows the type's name. The row is
 * highlighted when its type is the same object held by the TypeSelection shared with the panel.
 */
package cn.velbetra.land.ui.pdd.list.filter.type;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.emun.PDType;

import kale.adapter.item.AdapterItem;

public class ItemType implements AdapterItem<PDType> {

    @BindView(R.id.imgSelector)
    ImageView imgSelector;
    @BindView(R.id.tvName)
    TextView tvName;

    private PDType type;
    private int position;
    private TypeSelection selection;
    private TypeClickListener listener;

    public ItemType(TypeSelection selection, TypeClickListener listener) {
        this.selection = selection;
        this.listener = listener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_filter_storage;
    }

    @Override
    public void bindViews(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    public void setViews() {

    }

    @Override
    public void handleData(PDType type, int position) {
        this.position = position;
        this.type = type;
        tvName.setText(type.getName());

        // An identity check is enough here, because PDType supplies values() and its constants are
        // therefore unique enum instances.
        if (selection.getSelected() == type) {
            tvName.setSelected(true);
            imgSelector.setVisibility(View.VISIBLE);
        } else {
            tvName.setSelected(false);
            imgSelector.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick(R.id.rootContent)
    public void onClickItem(View view) {
        // The name passed is always the type's own, which matches the label shown.
        listener.onClick(type, position, type.getName());
    }
}
