/*
 * Renders one storage row in a RecyclerView adapter and reports taps on it. The adapter calls
 * bindViews once to attach the views, then handleData on every bind. handleData caches the bound
 * item and position so the later click callback can pass them to the listener. Highlighting
 * compares storage ids against a StorageSelection shared with the owning panel, so every row reads
 * the same selection.
 */
package cn.velbetra.land.ui.pdd.list.filter.storage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velbetra.anshang.R;
import cn.velbetra.land.model.bean.StorageMode;

import kale.adapter.item.AdapterItem;

public class ItemStorage implements AdapterItem<StorageMode> {

    @BindView(R.id.imgSelector)
    ImageView imgSelector;
    @BindView(R.id.tvName)
    TextView tvName;

    private StorageMode storageMode;
    private int position;
    private StorageSelection selection;
    private StorageClickListener listener;

    public ItemStorage(StorageSelection selection, StorageClickListener listener) {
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
    public void handleData(StorageMode storageMode, int position) {
        this.position = position;
        this.storageMode = storageMode;

        // Row 0 shows a fixed label, 全部, in place of the first item's own name.
        if (position == 0) {
            tvName.setText("全部");
        } else {
            tvName.setText(storageMode.getStorageName());
        }

        // Needs the shared selection to be set before any row binds, since getSelected() is
        // dereferenced here. The panel selects the first loaded item before notifying the adapter.
        if (selection.getSelected().getStorageId() == storageMode.getStorageId()) {
            tvName.setSelected(true);
            imgSelector.setVisibility(View.VISIBLE);
        } else {
            tvName.setSelected(false);
            // INVISIBLE rather than GONE keeps the tick's space, so row text stays aligned whether
            // or not the row is selected.
            imgSelector.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick(R.id.rootContent)
    public void onClickItem(View view) {
        // The listener receives the item's stored name, not the label shown on row 0.
        String name = storageMode.getStorageName();
        listener.onClick(storageMode, position, name);
    }
}
