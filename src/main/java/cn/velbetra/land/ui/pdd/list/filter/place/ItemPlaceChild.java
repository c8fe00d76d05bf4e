/*
 * Renders one row of the child list in the place filter. Each bind stores the area and its
 * position and marks the row selected when its id equals the id in the shared PlaceSelection. Row
 * 0 is labelled as the whole region. Tapping the label passes the bound item, its position and the
 * text shown to the PlaceSelectListener given by the creator.
 */
package cn.velbetra.land.ui.pdd.list.filter.place;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velbetra.anshang.R;
import cn.velbetra.land.model.bean.AreaBase;

import kale.adapter.item.AdapterItem;

public class ItemPlaceChild implements AdapterItem<AreaBase> {

    @BindView(R.id.tvName)
    TextView mText;

    private PlaceSelection selection;
    private PlaceSelectListener listener;

    private AreaBase item;
    private int position;

    public ItemPlaceChild(PlaceSelection selection, PlaceSelectListener listener) {
        this.selection = selection;
        this.listener = listener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_filter_place_child;
    }

    @Override
    public void bindViews(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    public void setViews() {

    }

    @Override
    public void handleData(AreaBase area, int pos) {
        item = area;
        position = pos;
        //处理选中状态
        if (selection.getSelected().getId() == area.getId()) {
            mText.setSelected(true);
        } else {
            mText.setSelected(false);
        }
        // The fragment puts the province itself at row 0, so only that row gets a whole-area
        // prefix: the longer prefix for id -1, the shorter one for any other id.
        if (pos == 0) {
            if (area.getId() == -1) {
                mText.setText("全部" + area.getName());
            } else {
                mText.setText("全" + area.getName());
            }
        } else {
            mText.setText(area.getName());
        }
    }

    @OnClick(R.id.tvName)
    public void onClick(View view) {
        // The text passed on includes any prefix added in handleData, so the receiver gets exactly
        // what the row displays.
        listener.onSelected(item, position, mText.getText().toString());
    }
}
