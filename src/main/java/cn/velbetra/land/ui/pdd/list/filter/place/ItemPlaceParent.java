/*
 * Renders one province row in the left-hand list of the place filter. Each bind stores the
 * province and its position and highlights the row when its id matches the shared parent
 * PlaceSelection. Row 0 shows a fixed "all" label instead of the province name. A tap reports the
 * stored item, position and label text to the listener supplied by the fragment.
 */
package cn.velbetra.land.ui.pdd.list.filter.place;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velbetra.anshang.R;
import cn.velbetra.land.model.bean.AreaProv;

import kale.adapter.item.AdapterItem;

public class ItemPlaceParent implements AdapterItem<AreaProv> {

    @BindView(R.id.tvName)
    TextView mTvName;

    private PlaceSelection selection;
    private PlaceSelectListener listener;

    private AreaProv item;
    private int position;

    public ItemPlaceParent(PlaceSelection selection, PlaceSelectListener listener) {
        this.selection = selection;
        this.listener = listener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_filter_fish_parent;
    }

    @Override
    public void bindViews(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    public void setViews() {

    }

    @Override
    public void handleData(AreaProv area, int pos) {
        item = area;
        position = pos;
        //处理选中状态
        if (selection.getSelected().getId() == item.getId()) {
            mTvName.setSelected(true);
        } else {
            mTvName.setSelected(false);
        }
        // Row 0 ignores the province's own name and always shows the fixed "all" label.
        if (pos == 0) {
            mTvName.setText("全部");
        } else {
            mTvName.setText(area.getName());
        }
    }

    @OnClick(R.id.tvName)
    public void onClick(View view) {
        // The label text is passed with the province, but the fragment's handler only uses item
        // and position.
        listener.onSelected(item, position, mTvName.getText().toString());
    }
}
