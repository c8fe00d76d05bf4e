/*
 * Base for a RecyclerView screen inside a pull-to-refresh frame, fed by a PtrMvcHelper built from
 * the layout, data source and adapter that the subclass supplies. onCreate finds the views, picks
 * up the subclass itself as a RefreshListener if it implements one, builds the helper, optionally
 * loads the first page, and only then calls onInitialized. Subclasses change this flow through
 * shouldLoadOnCreate, isLoadMoreEnabled, createHeader, createPlaceholder and getViewFactory.
 */
package cn.velbetra.anshang.base.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.listener.RefreshListener;
import cn.velbetra.land.view.widget.refresh.PtrMvcHelper;
import cn.xuzhijun.refresh.factory.DefaultLoadViewFactory;
import cn.xuzhijun.refresh.header.DefaultHeader;

import com.shizhefei.mvc.MVCHelper;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;

import java.util.List;

public abstract class BaseRecyclerActivity<T> extends BaseActivity {

    /**
     * Passed to setDurationToCloseHeader and setDurationToClose respectively.
     */
    public static final int HEADER_CLOSE_DURATION = 700;
    public static final int CLOSE_DURATION = 600;

    protected View contentView;
    protected RecyclerView recyclerView;
    protected PtrFrameLayout refreshLayout;

    protected MVCHelper<List<T>> dataHelper;
    protected RecyclerView.Adapter adapter;
    protected com.shizhefei.mvc.ILoadViewFactory viewFactory;
    protected com.shizhefei.mvc.viewhandler.ViewHandler placeholder;
    /**
     * Null unless the subclass implements RefreshListener; it is handed to the helper as it is.
     */
    private RefreshListener refreshCallback;

    public final float resistance = 2.0F;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initViews();
        // subclasses implementing RefreshListener are handed to the data helper
        if (this instanceof RefreshListener) {
            refreshCallback = (RefreshListener) this;
        }
        initDataHelper();
        // Runs after initDataHelper, so the helper, the adapter and any first load request already
        // exist.
        onInitialized();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dataHelper.destory();
    }

    protected void initViews() {
        refreshLayout = findView(R.id.ptrFLayout);
        // The layout must contain both ids: setupRecyclerView uses recyclerView straight away, and
        // initDataHelper uses refreshLayout.
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        setupRecyclerView(recyclerView);
    }

    private void setupRecyclerView(RecyclerView recyclerView) {
        // A fixed size means item changes are taken not to resize the RecyclerView itself; the
        // layout is always a vertical LinearLayoutManager.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    protected void initDataHelper() {
        // Cast to RecyclerView.Adapter here and to IDataAdapter below, so createAdapter must
        // return an object of both types.
        adapter = (RecyclerView.Adapter) createAdapter();
        placeholder = createPlaceholder();
        PtrUIHandler header = createHeader();
        if (header != null) {
            refreshLayout.setHeaderView((View) header);
            refreshLayout.addPtrUIHandler(header);
        }
        refreshLayout.setDurationToCloseHeader(HEADER_CLOSE_DURATION);
        refreshLayout.setDurationToClose(CLOSE_DURATION);
        refreshLayout.setResistance(resistance);
        dataHelper = new PtrMvcHelper<>(refreshLayout,
                getViewFactory().madeLoadView(),
                isLoadMoreEnabled() ? getViewFactory().madeLoadMoreView() : null,
                refreshCallback);
        dataHelper.setDataSource(createDataSource());
        if (placeholder == null) {
            dataHelper.setAdapter((com.shizhefei.mvc.IDataAdapter) adapter);
        } else {
            dataHelper.setAdapter((com.shizhefei.mvc.IDataAdapter) adapter, placeholder);
        }
        // When shouldLoadOnCreate is overridden to return false, nothing loads until loadData or
        // scrollToTopAndRefresh is called.
        if (shouldLoadOnCreate()) {
            loadData();
        }
    }

    protected void loadData() {
        dataHelper.refresh();
    }

    protected void scrollToTopAndRefresh() {
        // Jumps to the first item before the refresh, so the reloaded list is shown from the top.
        recyclerView.scrollToPosition(0);
        dataHelper.refresh();
    }

    protected boolean shouldLoadOnCreate() {
        return true;
    }

    protected void onInitialized() {

    }

    protected boolean isLoadMoreEnabled() {
        return true;
    }

    protected PtrUIHandler createHeader() {
        return new DefaultHeader(this);
    }

    protected com.shizhefei.mvc.ILoadViewFactory getViewFactory() {
        if (viewFactory == null) {
            viewFactory = new DefaultLoadViewFactory();
        }
        return viewFactory;
    }

    protected com.shizhefei.mvc.viewhandler.ViewHandler createPlaceholder() {
        return null;
    }

    protected abstract int getLayoutId();

    protected abstract com.shizhefei.mvc.IAsyncDataSource<List<T>> createDataSource();

    protected abstract com.shizhefei.mvc.IDataAdapter<List<T>> createAdapter();
}
