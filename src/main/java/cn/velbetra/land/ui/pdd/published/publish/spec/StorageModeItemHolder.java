/*
 * Shows one storage mode's name as a row in the storage list. bind stores the item and position
 * and copies the selector's state into the view. A click always selects the row, even one that is
 * already selected, and never unselects it, so a chosen mode can only be replaced by another.
 */
package cn.velbetra.land.ui.pdd.published.publish.spec;

import android.view.View;
import android.widget.TextView;

import cn.velbetra.anshang.R;
import cn.velbetra.land.model.bean.StorageMode;
import cn.velbetra.land.view.tool.ItemHolder;

public class StorageModeItemHolder extends ItemHolder<StorageMode> implements View.OnClickListener {

    private TextView textView;
    private int position;
    private StorageMode item;

    @Override
    public int getLayoutId() {
        return R.layout.item_publish_detail_selector_text;
    }

    @Override
    public void initView(View view) {
        textView = (TextView) view;
    }

    @Override
    public void setListeners() {
        textView.setOnClickListener(this);
    }

    @Override
    public void bind(StorageMode data, int position) {
        this.position = position;
        this.item = data;
        textView.setText(data.getStorageName());
        textView.setSelected(selector.isSelected(position));
    }

    @Override
    public void onClick(View view) {
        selector.select(item, position);
    }
}
