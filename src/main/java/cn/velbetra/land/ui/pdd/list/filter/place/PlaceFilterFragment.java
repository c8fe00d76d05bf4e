/*
 * Shows a two-level place picker inside a FilterPanel: provinces on one side and, for the chosen
 * province, the province itself followed by its cities. Area data loads asynchronously, and the
 * first province is selected in both lists by default. Tapping a province rebuilds the child list
 * and scrolls it. Tapping a new child updates the container's tab text and colour and dispatches
 * the chosen area. The two PlaceSelection objects are shared with the row holders, which read them
 * to draw highlights.
 */
package cn.velbetra.land.ui.pdd.list.filter.place;

import android.support.annotation.NonNull;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import cn.velbetra.anshang.R;
import cn.velbetra.land.api.subscriber.QuietSubscriber;
import hsx.app.rx.RxSchedulers;
import cn.velbetra.land.model.bean.AreaBase;
import cn.velbetra.land.model.bean.AreaCity;
import cn.velbetra.land.model.bean.AreaProv;
import cn.velbetra.land.ui.pdd.list.filter.FilterDataLoader;
import hsx.app.widget.divider.DividerItemDecoration;
import cn.velbetra.land.view.widget.filter.FilterPanel;

import java.util.ArrayList;
import java.util.List;

import kale.adapter.item.AdapterItem;
import kale.adapter.CommonRcvAdapter;

public class PlaceFilterFragment extends FilterPanel<AreaBase> {

    @BindView(R.id.recyclerParentPlace)
    RecyclerView recyclerParentPlace;
    @BindView(R.id.recyclerChildrenPlace)
    RecyclerView recyclerChildrenPlace;
    @BindView(R.id.rootContent)
    PercentRelativeLayout rootContent;

    /**
     * The adapters hold these same list instances, so they are cleared and refilled in place
     * rather than replaced.
     */
    private List<AreaProv> parentItems = new ArrayList<>();
    private List<AreaBase> childItems = new ArrayList<>();
    /**
     * Separate selections let the highlighted province differ from the province or city that was
     * actually chosen.
     */
    private PlaceSelection parentSelection = new PlaceSelection();
    private PlaceSelection childSelection = new PlaceSelection();

    private CommonRcvAdapter<AreaProv> parentAdapter = new CommonRcvAdapter<AreaProv>(parentItems) {
        @NonNull
        @Override
        public AdapterItem createItem(Object o) {
            return new ItemPlaceParent(parentSelection, new PlaceSelectListener() {
                @Override
                public void onSelected(AreaBase item, int position, String text) {
                    //如果不是选中的省
                    if (item.getId() != parentSelection.getSelected().getId()) {
                        childItems.clear();
                        //再将全省放入子菜单
                        childItems.add(item);
                        //所有市
                        childItems.addAll(((AreaProv) item).getChild());
                        // The selection must be updated before scrollToSelected, because that
                        // method compares the chosen city's province with parentSelection.
                        parentSelection.select(item, position);
                        scrollToSelected(position);
                        parentAdapter.notifyDataSetChanged();
                        childAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    };

    private CommonRcvAdapter<AreaBase> childAdapter = new CommonRcvAdapter<AreaBase>(childItems) {
        @NonNull
        @Override
        public AdapterItem createItem(Object o) {
            return new ItemPlaceChild(childSelection, new PlaceSelectListener() {

                @Override
                public void onSelected(AreaBase item, int position, String text) {
                    // Tapping the current choice again calls reset() without dispatching a value.
                    if (item.getId() == childSelection.getSelected().getId()) {
                        reset();
                    } else {
                        childSelection.select(item, position);
                        childAdapter.notifyDataSetChanged();
                        container.setName(text);
                        // Id -1 (the whole area) shows the tab in its normal colour; any other id in the open colour.
                        if (item.getId() == -1) {
                            container.setNormalColor(false);
                        } else {
                            container.setOpenColor(false);
                        }
                        // Dispatches the AreaBase itself, which is either a province (row 0) or
                        // one of its cities.
                        container.dispatchValue(item);
                        reset();
                    }
                }
            });
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.page_filter_place;
    }

    @Override
    protected void initViews() {
        recyclerParentPlace.setNestedScrollingEnabled(true);
        recyclerChildrenPlace.setNestedScrollingEnabled(true);

        recyclerParentPlace.setAdapter(parentAdapter);
        recyclerChildrenPlace.addItemDecoration(new DividerItemDecoration(ContextCompat.getColor(getContext(), R.color.color_d3)));
        recyclerChildrenPlace.setAdapter(childAdapter);
        //获取地区数据
        subscriptions.addSubscription(FilterDataLoader.loadAreaList().compose(RxSchedulers.<List<AreaProv>>applySchedulers()).subscribe(new QuietSubscriber<List<AreaProv>>() {
            @Override
            public void onSuccess2(List<AreaProv> data) {
                parentItems.clear();
                parentItems.addAll(data);
                childItems.clear();
                // On empty data both selections stay null, and both lists stay empty, so no row is
                // bound and hasContent reports false.
                if (data.size() > 0) {
                    //默认第一项选中
                    parentSelection.select(data.get(0), 0);
                    // The child selection starts as the province object at position 0, so the
                    // whole-province row is highlighted at first.
                    childSelection.select(data.get(0), 0);
                    //全省
                    childItems.add(data.get(0));
                    childItems.addAll(data.get(0).getChild());
                }
                parentAdapter.notifyDataSetChanged();
                childAdapter.notifyDataSetChanged();
            }
        }));
    }

    @Override
    public String getTitle() {
        return this.getClass().getSimpleName();
    }

    @Override
    public int getIndex() {
        return 1;
    }

    @Override
    public boolean hasContent() {
        // True only after a successful load has returned at least one province.
        return parentItems != null && parentItems.size() > 0;
    }

    /**
     * Positions the child list after a province change. Example: if Wuhan is chosen at child
     * position 5 and the user returns to Hubei, the city's province matches, so the list scrolls
     * to 5. If another province's city is chosen and the tapped province is at parent row 0, the
     * list scrolls to that item's index in the new childItems. At any other position the list is
     * left as it is. A non-city choice scrolls to the top.
     */
    private void scrollToSelected(int position) {
        if (childSelection.getSelected() instanceof AreaCity) {
            AreaCity selected = (AreaCity) childSelection.getSelected();
            if (selected.getProv() != null && selected.getProv().getId() == parentSelection.getSelected().getId()) {
                recyclerChildrenPlace.scrollToPosition(childSelection.getPosition());
            } else if (position == 0) {
                int indexOf = childItems.indexOf(childSelection.getSelected());
                recyclerChildrenPlace.scrollToPosition(indexOf);
            }
        } else {
            recyclerChildrenPlace.scrollToPosition(0);
        }
    }

    @Override
    public void onShown() {
        super.onShown();
    }
}
