/*
 * Two-level picker for a spec filter: a parent list and a grid of the selected parent's children,
 * both backed by lists edited in place. loadSpecs fills the parents from FilterDataLoader and
 * preselects the first one. Clicking a parent rebuilds the child list with that parent first;
 * clicking a child writes the choice to the container, colors it, dispatches the spec and calls
 * reset. Two FishSelection objects, shared with the item rows, hold what each list highlights.
 */
package cn.velbetra.land.ui.pdd.list.filter.fish;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.velbetra.anshang.R;
import cn.velbetra.land.api.subscriber.QuietSubscriber;
import hsx.app.rx.RxSchedulers;
import cn.velbetra.land.model.db.table.BaseSpec;
import cn.velbetra.land.model.db.table.SpecChild;
import cn.velbetra.land.model.db.table.SpecParent;
import cn.velbetra.land.ui.pdd.list.filter.FilterDataLoader;
import cn.velbetra.land.view.widget.filter.FilterPanel;

import java.util.ArrayList;
import java.util.List;

import kale.adapter.CommonRcvAdapter;

public class FishSelectFragment extends FilterPanel<BaseSpec> {

    @BindView(R.id.rootContent)
    ViewGroup rootContent;
    @BindView(R.id.recyclerParentFish)
    RecyclerView mRecyclerParentFish;
    @BindView(R.id.recyclerChildrenFish)
    RecyclerView mRecyclerChildrenFish;

    /**
     * Both adapters were constructed over these two list objects, so the code clears and refills
     * them instead of assigning new lists, then notifies the adapter.
     */
    private List<SpecParent> parentList = new ArrayList<>();
    private List<BaseSpec> childList = new ArrayList<>();
    /**
     * parentSelection drives highlighting in the parent rows and childSelection in the child rows;
     * each row reads its selection during handleData.
     */
    private FishSelection parentSelection = new FishSelection();
    private FishSelection childSelection = new FishSelection();

    private CommonRcvAdapter<SpecParent> parentAdapter = new CommonRcvAdapter<SpecParent>(parentList) {
        @NonNull
        @Override
        public kale.adapter.item.AdapterItem createItem(Object object) {
            // This listener reads childAdapter, which is declared below; that works because it
            // runs only on a click, after both fields are initialized.
            return new ItemParent(parentSelection, new FishItemListener() {
                @Override
                public void onItemClick(BaseSpec spec, int position, String text) {
                    // Clicking the parent that is already selected does nothing, so the child list
                    // and its scroll position are kept.
                    if (spec.getSpecId() != parentSelection.getSelected().getSpecId()) {
                        childList.clear();

                        // The parent itself comes first, standing for "all" of its children
                        childList.add(spec);
                        // The parent goes at index 0 and its children follow. A parent without a
                        // child list adds none.
                        if (((SpecParent) spec).getChild() != null) {
                            childList.addAll(((SpecParent) spec).getChild());
                        }

                        parentSelection.select(spec, position);
                        // A parent click does not change childSelection, so the scroll is computed
                        // against the child chosen earlier, while childList already holds the new
                        // parent's items.
                        scrollChildToPosition(position);
                        parentAdapter.notifyDataSetChanged();
                        childAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    };

    private CommonRcvAdapter<BaseSpec> childAdapter = new CommonRcvAdapter<BaseSpec>(childList) {
        @NonNull
        @Override
        public kale.adapter.item.AdapterItem createItem(Object object) {
            return new ItemChild(childSelection, new FishItemListener() {
                @Override
                public void onItemClick(BaseSpec spec, int position, String text) {
                    // Clicking the child that is already selected only calls reset, without
                    // dispatching again.
                    if (spec.getSpecId() == childSelection.getSelected().getSpecId()) {
                        reset();
                    } else {
                        // Finds where the previous choice sits in the current list so only the two
                        // changed rows are redrawn; for example, moving from index 1 to index 2
                        // refreshes rows 1 and 2.
                        int oldPosition = childList.indexOf(childSelection.getSelected());
                        childSelection.select(spec, position);
                        childAdapter.notifyItemChanged(oldPosition);
                        childAdapter.notifyItemChanged(position);
                        // text is what the row shows, so for the first row it includes the fixed
                        // prefix that ItemChild adds.
                        container.setName(text);
                        // The -1 id belongs to the synthetic entry FilterDataLoader puts first,
                        // which gets the normal color; any other spec gets the open color.
                        if (spec.getSpecId() == -1) {
                            container.setNormalColor(false);
                        } else {
                            container.setOpenColor(false);
                        }
                        container.dispatchValue(spec);
                        reset();
                    }
                }
            });
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.page_filter_fish;
    }

    @Override
    protected void initViews() {
        mRecyclerParentFish.setAdapter(parentAdapter);
        mRecyclerParentFish.setNestedScrollingEnabled(true);
        mRecyclerChildrenFish.setAdapter(childAdapter);
        mRecyclerChildrenFish.setNestedScrollingEnabled(true);

        GridLayoutManager manager = (GridLayoutManager) mRecyclerChildrenFish.getLayoutManager();
        // The first ("all") item fills a whole row
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position == 0 ? 3 : 1;
            }
        });

        loadSpecs();
    }

    private void loadSpecs() {
        subscriptions.addSubscription(FilterDataLoader.loadSpecList().compose(RxSchedulers.applySchedulers()).subscribe(new QuietSubscriber<List<SpecParent>>() {
            @Override
            public void onSuccess2(List<SpecParent> specParents) {
                // Both selections start on the first parent, which from FilterDataLoader is the
                // synthetic entry holding all children, so the grid first shows that entry at
                // index 0 followed by every child. An empty result leaves both lists empty and
                // both selections unchanged.
                parentList.clear();
                parentList.addAll(specParents);

                childList.clear();
                if (specParents.size() > 0) {
                    childSelection.select(specParents.get(0), 0);
                    parentSelection.select(specParents.get(0), 0);
                    childList.add(specParents.get(0));
                    childList.addAll(specParents.get(0).getChild());
                }

                parentAdapter.notifyDataSetChanged();
                childAdapter.notifyDataSetChanged();
            }
        }));
    }

    @Override
    public String getTitle() {
        return getClass().getSimpleName();
    }

    @Override
    public int getIndex() {
        return 0;
    }

    @Override
    public boolean hasContent() {
        return parentList != null && parentList.size() > 0;
    }

    /**
     * Covers three cases. When the selected child's parent has the same spec id as the child, it
     * scrolls to the stored position. Otherwise, when the clicked parent sits at position 0, it
     * scrolls to where the selected child now lies in childList. When the selection is not a
     * SpecChild, it scrolls to the top.
     */
    private void scrollChildToPosition(int position) {
        if (childSelection.getSelected() instanceof SpecChild) {
            SpecChild specChild = (SpecChild) childSelection.getSelected();
            if (specChild.getParent() != null && specChild.getParent().getSpecId() == childSelection.getSelected().getSpecId()) {
                mRecyclerChildrenFish.scrollToPosition(childSelection.getSelectedPosition());
            } else if (position == 0) {
                int movePosition = childList.indexOf(childSelection.getSelected());

                mRecyclerChildrenFish.scrollToPosition(movePosition);
            }
        } else {
            mRecyclerChildrenFish.scrollToPosition(0);
        }


    }

    @Override
    public void onShown() {
        super.onShown();
    }

}
