/*
 * Filter panel listing every PDType value, with the initial choice read from AppPreferences.
 * initViews fills the list, sets the selection and sets the container's name before attaching the
 * adapter, so the first bind already has a selection. Tapping a new type stores it, redraws the
 * rows, sends its name and value to the container, then calls reset. Tapping the current type only
 * calls reset.
 */
package cn.velbetra.land.ui.pdd.list.filter.type;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.emun.PDType;
import cn.velbetra.land.event.AppPreferences;
import hsx.app.widget.divider.DividerItemDecoration;
import cn.velbetra.land.view.widget.filter.FilterPanel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kale.adapter.item.AdapterItem;
import kale.adapter.CommonRcvAdapter;

public class TypeFilterFragment extends FilterPanel<PDType> {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private List<PDType> types = new ArrayList<>();
    private TypeSelection selection = new TypeSelection();
    private CommonRcvAdapter<PDType> adapter = new CommonRcvAdapter<PDType>(types) {
        @NonNull
        @Override
        public AdapterItem createItem(Object type) {
            return new ItemType(selection, new TypeClickListener() {
                @Override
                public void onClick(PDType type, int position, String name) {
                    // The same enum constant means the current choice was tapped again.
                    if (selection.getSelected() == type) {
                        reset();
                    } else {
                        selection.setSelected(type);
                        adapter.notifyDataSetChanged();
                        container.setName(name);
                        container.dispatchValue(type);
                        reset();
                    }
                }
            });
        }
    };

    @Override
    protected int getLayoutId() {
        // Reuses the storage panel's layout, which provides the same recyclerView id.
        return R.layout.page_filter_storage;
    }

    @Override
    protected void initViews() {

        // Filled synchronously from the enum, so no loading step is needed and hasContent can
        // return true unconditionally.
        types.addAll(Arrays.asList(PDType.values()));
        // The stored preference must yield a type, because the next line calls getName on it.
        selection.setSelected(AppPreferences.getInstance(getContext()).getPdCenterType());
        container.setName(selection.getSelected().getName());

        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(ContextCompat.getColor(getContext(), R.color.color_d3)));

    }

    @Override
    public String getTitle() {
        return this.getClass().getSimpleName();
    }

    @Override
    public int getIndex() {
        // This panel's fixed index, 4, as reported to FilterPanel.
        return 4;
    }

    @Override
    public void onShown() {
        super.onShown();

        // Rebinds all rows each time the panel is shown, so the highlight matches the current
        // selection.
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean hasContent() {
        return true;
    }
}
