/*
 * Shows a grid of module shortcuts, four per row, inside one row of the index list. The entries
 * come from ModuleHelper.getTabRows: they are loaded once in the constructor and reloaded on each
 * refresh call.
 */
package cn.velbetra.land.ui.main.tab.index.item;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.velbetra.anshang.R;
import cn.velbetra.land.ui.module.ModuleHelper;
import cn.velbetra.land.ui.module.TabRow;

import java.util.ArrayList;

import kale.adapter.CommonRcvAdapter;

public class TabViewHolder extends RecyclerView.ViewHolder {

    public static final int LAYOUT = R.layout.layout_index_tab;

    private RecyclerView recyclerView;

    /**
     * Every item, whatever its type, is rendered by an ItemTabRow.
     */
    private CommonRcvAdapter<TabRow> adapter = new CommonRcvAdapter<TabRow>(new ArrayList<TabRow>()) {
        @Override
        @NonNull
        public kale.adapter.item.AdapterItem createItem(Object type) {
            return new ItemTabRow();
        }
    };

    public TabViewHolder(View view) {
        super(view);
        this.recyclerView = view.findViewById(R.id.recyclerView);
        // With four columns, a list of 6 rows lays out as one full line of 4 and a second line of
        // 2.
        recyclerView.setLayoutManager(new GridLayoutManager(view.getContext(), 4));
        adapter.getData().clear();
        adapter.getData().addAll(ModuleHelper.getTabRows(view.getContext()));
        recyclerView.setAdapter(adapter);
    }

    public void refresh() {
        adapter.getData().clear();
        adapter.getData().addAll(ModuleHelper.getTabRows(recyclerView.getContext()));
        // The whole list is replaced, so a full data-set notification is used rather than per-item
        // ones.
        adapter.notifyDataSetChanged();
    }
}
