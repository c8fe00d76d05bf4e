/*
 * List fragment for supply and demand items, with a five-tab filter bar above a RecyclerView. At
 * attach it requires a SearchRecordProvider host. In initViews it takes the host's
 * SdInfoPagingParams for its own tag, uses that object as the paging data source and applies the
 * stored PD type. Each filter tab writes its choice into that shared object, empties the adapter
 * and reloads, so the host's object carries the filter state across loads. A back-to-top button
 * appears past item 20, and back presses go to the filter adapter first.
 */
package cn.velbetra.land.ui.pdd.list;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.base.page.RecyclerFragment;
import cn.velbetra.anshang.emun.PDType;
import cn.velbetra.land.event.AppPreferences;
import cn.velbetra.land.event.Preconditions;
import cn.velbetra.land.model.bean.AreaBase;
import cn.velbetra.land.model.bean.AreaCity;
import cn.velbetra.land.model.bean.AreaProv;
import cn.velbetra.land.model.bean.BaseSDInfo;
import cn.velbetra.land.model.db.table.BaseSpec;
import cn.velbetra.land.model.db.table.SpecChild;
import cn.velbetra.land.model.db.table.SpecParent;
import cn.velbetra.land.model.paging.SdInfoPagingParams;
import cn.velbetra.land.ui.pdd.list.adapter.PDListAdapter;
import cn.velbetra.land.ui.pdd.list.filter.FilterPagerAdapter;
import cn.velbetra.land.ui.pdd.list.filter.price.PriceFilterInfo;
import cn.velbetra.land.ui.pdd.list.filter.smart.SmartFilterFragment;
import cn.velbetra.land.ui.pdd.list.filter.smart.SmartFilterInfo;
import cn.velbetra.land.view.widget.filter.BaseFilterContentView;
import cn.velbetra.land.view.widget.filter.FilerHeadItem;
import cn.velbetra.land.view.widget.filter.FilterBar;
import cn.velbetra.land.view.widget.filter.tab.FilterTabHolder;

import com.shizhefei.mvc.IAsyncDataSource;
import com.shizhefei.mvc.IDataAdapter;

import java.util.List;

public class PDFilterFragment extends RecyclerFragment<BaseSDInfo> {
    private static final String HIDE_PD_ITEM_KEY = "hidePDItem";

    @BindView(R.id.filterBar)
    FilterBar filterBar;
    @BindView(R.id.filterContent)
    BaseFilterContentView filterContent;
    @BindView(R.id.filterItemFish)
    FilerHeadItem filterItemFish;
    @BindView(R.id.floatBtn)
    FloatingActionButton floatBtn;
    @BindView(R.id.filterItemPDType)
    FilerHeadItem filterItemPDType;

    private FilterPagerAdapter filterAdapter;

    private SearchRecordProvider host;
    /**
     * The host's object, used both as the list's data source and as the store for every tab's
     * filter values.
     */
    private SdInfoPagingParams dataSource;
    /**
     * Read from the arguments in onCreate and applied in initViews once the views are bound.
     */
    private boolean hidePdItem = false;

    private Unbinder unbinder;
    private PDListAdapter adapter = new PDListAdapter();

    /**
     * 供给需求数据 Fragment
     * @param hidePdType true的话隐藏PDTypeFilter
     * @return PDFilterFragment
     */
    public static PDFilterFragment newInstance(boolean hidePdType) {
        Bundle args = new Bundle();
        // Stored in the arguments so the choice is still there if the system recreates the
        // fragment.
        args.putBoolean(HIDE_PD_ITEM_KEY, hidePdType);

        PDFilterFragment fragment = new PDFilterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not a SearchRecordProvider leaves host null. checkNotNull then receives
        // null at attach, before initViews would call getData.
        if (getActivity() instanceof SearchRecordProvider) {
            host = (SearchRecordProvider) getActivity();
        }
        Preconditions.checkNotNull(host);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = getArguments();
        if (data != null && data.containsKey(HIDE_PD_ITEM_KEY)) {
            hidePdItem = data.getBoolean(HIDE_PD_ITEM_KEY);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_pdd_filter_recycler;
    }

    /**
     * 隐藏PD类型筛选
     */
    public void hidePdTypeFilter() {
        filterItemPDType.setVisibility(View.GONE);
    }

    public void hideFishFilter() {
        filterItemFish.setVisibility(View.GONE);
    }

    @Override
    protected IAsyncDataSource<List<BaseSDInfo>> createRefreshCallback() {
        return dataSource;
    }

    @Override
    protected IDataAdapter<List<BaseSDInfo>> createAdapter() {
        return adapter;
    }

    @Override
    protected void initViews(View v) {
        // Fetched before super.initViews, so createRefreshCallback already has a value if the base
        // class asks for it.
        dataSource = host.getData(getTag());
        super.initViews(v);
        // The bound views are released in onDestroyView through this unbinder.
        unbinder = ButterKnife.bind(this, v);

        if (hidePdItem) {
            hidePdTypeFilter();
        }
        // The PD type last chosen in tab 4 is kept in preferences, so a new view starts with it.
        PDType pdType = AppPreferences.getInstance(getContext()).getPdCenterType();
        dataSource.setType(pdType);

        floatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From far down the list, the button first jumps to position 20, so the smooth
                // scroll covers at most 20 items. For example, from item 150 it jumps to 20 and
                // then animates to 0.
                if (layoutManager.findFirstVisibleItemPosition() > 20) {
                    layoutManager.scrollToPosition(20);
                    recyclerView.smoothScrollToPosition(0);
                } else {
                    recyclerView.smoothScrollToPosition(0);
                }
            }
        });

        setupFilters();
    }

    private void setupFilters() {
        // The listeners below use holder indexes 0 to 4, and the category tab casts
        // peekFragment(3) to SmartFilterFragment. Both rely on FilterPagerAdapter's tab order.
        filterAdapter = new FilterPagerAdapter(this, filterBar, filterContent);
        filterContent.setAdapter(filterAdapter);

        //PD分类选择
        filterAdapter.getTabHolder(0).setListener(new FilterTabHolder.ValueListener<BaseSpec>() {
            @Override
            public void accept(BaseSpec spec) {
                // A parent spec sets its id through setCursor and -1 through setStartTime, and
                // clears the smart filter's storage. A child sets its parent's id and its own id,
                // and the smart filter applies the child id. Any other value still resets and
                // reloads.
                if (spec instanceof SpecParent) {
                    SpecParent parent = (SpecParent) spec;
                    dataSource.setCursor(parent.getSpecId());
                    dataSource.setStartTime(-1L);

                    SmartFilterFragment filterFragment = (SmartFilterFragment) filterAdapter.peekFragment(3);
                    filterFragment.clearStorage();
                } else if (spec instanceof SpecChild) {
                    SpecChild child = (SpecChild) spec;
                    dataSource.setCursor(child.getParent().getSpecId());
                    dataSource.setStartTime(child.getSpecId());

                    SmartFilterFragment filterFragment = (SmartFilterFragment) filterAdapter.peekFragment(3);
                    filterFragment.applyStorage(child.getSpecId());
                }
                // Only a category change resets the smart-filter params. Every tab clears and
                // reloads the items from the top.
                resetFilterParams();
                adapter.getData().clear();
                clearAndReload();
            }
        });

        //地区选择
        filterAdapter
                .getTabHolder(1).setListener(new FilterTabHolder.ValueListener<AreaBase>() {
            @Override
            public void accept(AreaBase value) {
                if (value instanceof AreaProv) {
                    AreaProv prov = (AreaProv) value;
                    // A province sets its id through setEndTime and -1 through setLastId. A city
                    // sets its province's id and its own id. The ids are widened to long.
                    dataSource.setEndTime((long) prov.getId());
                    dataSource.setLastId(-1L);
                } else if (value instanceof AreaCity){
                    AreaCity city = (AreaCity) value;
                    dataSource.setEndTime((long) city.getProv().getId());
                    dataSource.setLastId(city.getId());
                }
                adapter.getData().clear();
                clearAndReload();
            }
        });

        //价格选择
        filterAdapter
                .getTabHolder(2).setListener(new FilterTabHolder.ValueListener<PriceFilterInfo>() {
            @Override
            public void accept(PriceFilterInfo value) {
                // Only this one field changes, so the category, area and smart choices stay in
                // effect alongside the price.
                dataSource.setPageIndex(value.getCode());
                adapter.getData().clear();
                clearAndReload();
            }
        });

        //筛选选择
        filterAdapter
                .getTabHolder(3).setListener(new FilterTabHolder.ValueListener<SmartFilterInfo>() {
            @Override
            public void accept(SmartFilterInfo info) {
                // All four smart-filter fields are overwritten together. resetFilterParams sets
                // the same four back to -1 when the category changes.
                dataSource.setMinTime(info.getPriceStart());
                dataSource.setMaxTime(info.getPriceEnd());
                dataSource.setCategoryId(info.getSpecId());
                dataSource.setPageSize(info.getStorageMode());
                adapter.getData().clear();
                clearAndReload();
            }
        });

        //供求分类选择
        filterAdapter
                .getTabHolder(4).setListener(new FilterTabHolder.ValueListener<PDType>() {
            @Override
            public void accept(PDType type) {
                // Also saved to preferences, so the next initViews starts with this type.
                dataSource.setType(type);
                AppPreferences.getInstance(getContext()).setPdCenterType(type);
                adapter.getData().clear();
                clearAndReload();
            }
        });

    }

    /**
     * Sets the four fields written by tab 3 back to -1. It is called only from the category tab,
     * before that tab's reload.
     */
    private void resetFilterParams() {
        dataSource.setMinTime(-1L);
        dataSource.setMaxTime(-1L);
        dataSource.setCategoryId(-1);
        dataSource.setPageSize(-1);
    }

    @Override
    protected void initRecyclerView(RecyclerView recyclerView) {
        super.initRecyclerView(recyclerView);
        // This listener toggles the back-to-top button as the list scrolls.
        this.recyclerView.addOnScrollListener(new FilterScrollListener());
    }

    private class FilterScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // Uses the same threshold of 20 as the click handler: the button is shown only once
            // the first visible item is at position 20 or beyond.
            if (layoutManager.findFirstVisibleItemPosition() < 20) {
                floatBtn.hide();
            } else {
                floatBtn.show();
            }
        }
    }

    /**
     * Delegates to dispatchBackPressed. Both activities treat true as a handled back key and stay
     * open.
     */
    public boolean isFilterExpanded() {
        return filterAdapter.dispatchBackPressed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view is gone. A new view gets a new binding in
        // initViews.
        unbinder.unbind();
    }
}
