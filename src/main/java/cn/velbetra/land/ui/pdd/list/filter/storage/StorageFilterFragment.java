/*
 * A deprecated filter panel that loads the storage list asynchronously and lets the user pick one
 * storage. Rows created by the adapter share this panel's StorageSelection and report taps back
 * here. Choosing a different storage updates the selection and redraws the rows. It then passes
 * the name and value to the container before calling reset. Tapping the storage that is already
 * selected only calls reset. When data arrives, the first item becomes the selection.
 */
package cn.velbetra.land.ui.pdd.list.filter.storage;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import cn.velbetra.anshang.R;
import cn.velbetra.land.api.subscriber.QuietSubscriber;
import hsx.app.rx.RxSchedulers;
import cn.velbetra.land.model.bean.StorageMode;
import cn.velbetra.land.ui.pdd.list.filter.FilterDataLoader;
import hsx.app.widget.divider.DividerItemDecoration;
import cn.velbetra.land.view.widget.filter.FilterPanel;

import java.util.ArrayList;
import java.util.List;

import kale.adapter.item.AdapterItem;
import kale.adapter.CommonRcvAdapter;

@Deprecated
public class StorageFilterFragment extends FilterPanel<StorageMode> {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * The adapter holds this list, so it is only cleared and refilled in place and never replaced.
     */
    private List<StorageMode> storages = new ArrayList<>();
    /**
     * Shared with every ItemStorage row, which reads it when binding.
     */
    private StorageSelection selection = new StorageSelection();
    private CommonRcvAdapter<StorageMode> adapter = new CommonRcvAdapter<StorageMode>(storages) {
        @NonNull
        @Override
        public AdapterItem createItem(Object type) {
            return new ItemStorage(selection, new StorageClickListener() {
                @Override
                public void onClick(StorageMode storageMode, int position, String name) {

                    // A matching id means the current choice was tapped again, so nothing is
                    // dispatched.
                    if (selection.getSelected().getStorageId() == storageMode.getStorageId()) {
                        reset();
                    } else {
                        selection.select(storageMode, position);
                        // Redraws every row, because the previously selected row must also lose
                        // its highlight.
                        adapter.notifyDataSetChanged();
                        container.setName(name);
                        container.dispatchValue(storageMode);
                        reset();
                    }


                }
            });
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.page_filter_storage;
    }

    @Override
    protected void initViews() {

        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(ContextCompat.getColor(getContext(), R.color.color_d3)));

        // The load is registered in the panel's subscriptions holder, with threading applied by
        // RxSchedulers before subscribing.
        subscriptions.addSubscription(FilterDataLoader.loadStorageList()
                .compose(RxSchedulers.<List<StorageMode>>applySchedulers())
                .subscribe(new QuietSubscriber<List<StorageMode>>() {
                    @Override
                    public void onSuccess2(List<StorageMode> data) {
                        // Refills the same list object so the adapter's reference stays valid.
                        storages.clear();
                        storages.addAll(data);
                        // an empty response leaves nothing to preselect
                        if (!data.isEmpty()) {
                            selection.select(data.get(0), 0);
                        }
                        // Notifying after the selection is set means the first bind finds a
                        // selection, and row 0 is highlighted.
                        adapter.notifyDataSetChanged();
                    }
                }));
    }

    @Override
    public String getTitle() {
        return this.getClass().getSimpleName();
    }

    @Override
    public int getIndex() {
        // This panel's fixed index, 2, as reported to FilterPanel.
        return 2;
    }

    @Override
    public boolean hasContent() {
        // False until the load delivers at least one storage.
        return storages != null && storages.size() > 0;
    }


    @Override
    public void onShown() {
        super.onShown();

        // Rebinds all rows each time the panel is shown, so the highlights match the current
        // selection.
        adapter.notifyDataSetChanged();
    }
}
