/*
 * Row for the child grid. handleData keeps the spec and position, marks the text view selected
 * when its spec id equals that of the shared selection, and labels the first row with a fixed
 * prefix before the name. A click passes the stored spec, position and displayed text to the
 * listener.
 */
package cn.velbetra.land.ui.pdd.list.filter.fish;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velbetra.land.model.db.table.BaseSpec;

import com.just.library.R;

import kale.adapter.item.AdapterItem;

public class ItemChild implements AdapterItem<BaseSpec> {

    /**
     * This id comes from com.just.library's R, while the layout comes from the app's R.
     */
    @BindView(R.id.text)
    TextView mText;
    private FishSelection selection;
    private FishItemListener listener;

    private BaseSpec spec;
    private int position;

    public ItemChild(FishSelection selection, FishItemListener l) {
        this.selection = selection;
        this.listener = l;
    }

    @Override
    public int getLayoutResId() {
        return cn.velbetra.anshang.R.layout.item_filter_fish_child;
    }

    @Override
    public void bindViews(View root) {
        ButterKnife.bind(this, root);
    }

    @Override
    public void setViews() {

    }

    @Override
    public void handleData(BaseSpec data, int position) {
        this.spec = data;
        this.position = position;
        // The comparison is by spec id, not identity, so the parent standing at index 0 is
        // highlighted when the selection holds that parent.
        if (selection.getSelected().getSpecId() == data.getSpecId()) {
            mText.setSelected(true);
        } else {
            mText.setSelected(false);
        }
        if (position == 0) {
            mText.setText("全部" + data.getName());
        } else {
            mText.setText(data.getName());
        }
    }

    @OnClick(R.id.text)
    public void onClick(View view) {
        listener.onItemClick(this.spec, this.position, mText.getText().toString());
    }
}
