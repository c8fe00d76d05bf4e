/*
 * Shows a fixed list of three price sort options inside a filter panel and applies the one the
 * user taps. initViews fills the list, preselects the first entry and attaches the adapter. Each
 * row the adapter creates shares the fragment's PriceSortSelection and calls back into the click
 * handler. The handler updates the selection, redraws the list and passes the chosen option to the
 * container.
 */
package cn.velbetra.land.ui.pdd.list.filter.price;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import cn.velbetra.anshang.R;
import cn.velbetra.land.view.select.PositionCallback;
import hsx.app.widget.divider.DividerItemDecoration;
import cn.velbetra.land.view.widget.filter.FilterPanel;

import java.util.ArrayList;
import java.util.List;

import kale.adapter.item.AdapterItem;
import kale.adapter.CommonRcvAdapter;

public class PriceSortFilterFragment extends FilterPanel<PriceFilterInfo> {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * The adapter is built around this same list object, so the entries added later in initViews
     * appear without replacing the adapter.
     */
    private List<PriceFilterInfo> items = new ArrayList<>();
    private PriceSortSelection selection = new PriceSortSelection();

    @Override
    protected int getLayoutId() {
        return R.layout.page_filter_price;
    }

    @Override
    protected void initViews() {

        // Each call appends three more entries. Codes 1 to 3 are what the rows and the click
        // handler compare.
        items.add(new PriceFilterInfo("默认排序", "价格排序",1));
        items.add(new PriceFilterInfo("价格从高到低", "从高到低",2));
        items.add(new PriceFilterInfo("价格从低到高", "从低到高",3));

        // Selecting before setAdapter means the first bound row already finds a non-null
        // selection, which ItemPriceSort's code comparison needs.
        selection.select(items.get(0), 0);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(ContextCompat.getColor(getContext(), R.color.color_d3)));
    }


    @Override
    public String getTitle() {
        return getClass().getSimpleName();
    }

    @Override
    public boolean hasContent() {
        return true;
    }

    @Override
    public void onShown() {
        super.onShown();
        // Redraws every row each time the panel is shown, so the check marks follow the current
        // selection.
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getIndex() {
        return 2;
    }

    /**
     * Declared after items and selection, so both are already assigned when this initializer runs
     * and captures them.
     */
    private CommonRcvAdapter<PriceFilterInfo> adapter = new CommonRcvAdapter<PriceFilterInfo>(items) {
        @NonNull
        @Override
        public AdapterItem createItem(Object o) {
            return new ItemPriceSort(selection, new PositionCallback<PriceFilterInfo>() {
                @Override
                public void onItemClick(int position, PriceFilterInfo item) {

                    // Tapping the option that is already chosen only calls reset, with no dispatch
                    // and no change to the tab.
                    if (selection.getSelected() != null && selection.getSelected().getCode() == item.getCode()){
                        reset();
                    }else {

                        // Example: with code 1 chosen, tapping the row at position 1 with code 2
                        // selects it and redraws. It then dispatches the item, sets the tab name
                        // to its showName and takes the open-colour branch before reset.
                        selection.select(item, position);
                        adapter.notifyDataSetChanged();

                        container.dispatchValue(item);

                        container.setName(item.getShowName());
                        // Code 1 is the first entry and the initial selection. Choosing it shows
                        // the tab in its normal colour, and any other code in the open colour.
                        if (item.getCode() == 1){// 默认排序
                            container.setNormalColor(false);
                        }else {
                            container.setOpenColor(false);
                        }
                        reset();
                    }


                }
            });
        }
    };
}
