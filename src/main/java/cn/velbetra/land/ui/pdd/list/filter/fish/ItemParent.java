/*
 * Row for the parent list. handleData stores the parent and position, sets the name's selected
 * state from the shared selection, and shows a fixed label at position 0 in place of the name.
 * Clicks forward the stored parent, position and displayed text to the listener.
 */
package cn.velbetra.land.ui.pdd.list.filter.fish;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velbetra.anshang.R;
import cn.velbetra.land.model.db.table.SpecChild;
import cn.velbetra.land.model.db.table.SpecParent;

import kale.adapter.item.AdapterItem;

public class ItemParent implements AdapterItem<SpecParent> {

    @BindView(R.id.tvName)
    TextView mTvName;
    private FishSelection selection;
    private FishItemListener listener;

    private SpecParent spec;
    private int position;

    public ItemParent(FishSelection selection, FishItemListener l) {
        this.selection = selection;
        this.listener = l;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_filter_fish_parent;
    }

    @Override
    public void bindViews(View root) {
        ButterKnife.bind(this, root);
    }

    @Override
    public void setViews() {

    }

    @Override
    public void handleData(SpecParent data, int position) {
        this.spec = data;
        this.position = position;
        // When the selection holds a child, the row counts as selected if it is that child's
        // parent, compared by spec id; otherwise the selection is compared with this parent by
        // spec id directly. Example: a selected child whose parent has id 5 highlights the row
        // whose spec id is 5.
        if (selection.getSelected() instanceof SpecChild) {
            if (((SpecChild) selection.getSelected()).getParent().getSpecId() == data.getSpecId()) {
                mTvName.setSelected(true);
            } else {
                mTvName.setSelected(false);
            }
        } else {
            if (selection.getSelected().getSpecId() == data.getSpecId()) {
                mTvName.setSelected(true);
            } else {
                mTvName.setSelected(false);
            }
        }
        if (position == 0) {
            mTvName.setText("全部");
        } else {
            mTvName.setText(data.getName());
        }
    }

    @OnClick(R.id.tvName)
    public void onClick(View view) {
        listener.onItemClick(this.spec, this.position, mTvName.getText().toString());
    }
}
