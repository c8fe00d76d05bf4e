/*
 * Renders one TabRow as a card in a list adapter. bindViews attaches the annotated views to the
 * inflated card once, and then handleData runs for each row to show its icon and its fixed title
 * text; the position argument is not used.
 */
package cn.velbetra.land.ui.module;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velbetra.anshang.R;

import kale.adapter.item.AdapterItem;

public class ItemTabEdit implements AdapterItem<TabRow> {

    private TabRow row;

    @BindView(R.id.itemRoot)
    ViewGroup itemRoot;
    @BindView(R.id.ico)
    ImageView ico;
    @BindView(R.id.name)
    TextView name;

    @Override
    public int getLayoutResId() {
        return R.layout.item_tab_row_card;
    }

    @Override
    public void bindViews(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    public void setViews() {

    }

    @Override
    public void handleData(TabRow tabRow, int i) {
        this.row = tabRow;
        ico.setImageResource(row.resourceId);
        name.setText(row.title);
    }

}
