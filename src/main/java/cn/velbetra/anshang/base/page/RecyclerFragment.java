/*
 * Lazy-loading RecyclerView page backed by an MVCHelper controller on a pull-to-refresh layout.
 * onCreateView finds the views and gives the list a vertical LinearLayoutManager. It then builds
 * the controller from the subclass's adapter, data source and header. The first refresh comes from
 * onFirstVisible once the view exists and the page is visible. If the host activity implements
 * RefreshListener, it is passed to the controller. scrollToTop, clearAndReload and reload let
 * callers start a refresh later, after the view exists.
 */
package cn.velbetra.anshang.base.page;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.velbetra.anshang.R;
import cn.velbetra.land.view.widget.refresh.PtrMvcHelper;
import cn.velbetra.anshang.listener.RefreshListener;
import cn.xuzhijun.refresh.factory.DefaultViewFactory;
import cn.xuzhijun.refresh.header.DefaultHeader;

import com.shizhefei.mvc.MVCHelper;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

abstract public class RecyclerFragment<T> extends LazyFragment {

    /**
     * Passed to setDurationToCloseHeader; CONTENT_CLOSE_DURATION goes to setDurationToClose.
     */
    public static final int HEADER_CLOSE_DURATION = 700;
    public static final int CONTENT_CLOSE_DURATION = 600;

    protected View rootView;
    protected RecyclerView recyclerView;
    protected RecyclerView.Adapter adapter;
    protected LinearLayoutManager layoutManager;
    protected PtrFrameLayout refreshLayout;
    protected com.shizhefei.mvc.ILoadViewFactory dataSource;
    protected com.shizhefei.mvc.viewhandler.ViewHandler loadingView;
    protected MVCHelper<List<T>> controller;
    public final float resistance = 2f;
    /**
     * Set only when the host activity implements RefreshListener; otherwise the controller
     * receives null.
     */
    private RefreshListener refreshListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof RefreshListener) {
            refreshListener = (RefreshListener) getActivity();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No super call is needed: the view comes entirely from getLayoutId. initViews must run
        // before onRefresh, because onRefresh uses refreshLayout.
        rootView = inflater.inflate(getLayoutId(), container, false);
        initViews(rootView);
        onRefresh();
        refreshTabItem();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        controller.destory();
    }

    protected void initViews(View rootView) {
        refreshLayout = (PtrFrameLayout) rootView.findViewById(R.id.ptrFLayout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        initRecyclerView(recyclerView);
    }

    protected void initRecyclerView(RecyclerView recyclerView) {
        // Fixed size tells RecyclerView that adapter changes do not alter its own dimensions. The
        // layout manager is kept in a field for subclasses.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Order matters here. The adapter and the optional loading view are created first, then the
     * header is attached. Only then is the controller built and given the data source and the
     * adapter.
     */
    protected void onRefresh() {
        // createAdapter's result must be both a RecyclerView.Adapter and an IDataAdapter.
        RecyclerView.Adapter adapter = (RecyclerView.Adapter) createAdapter();
        this.adapter = adapter;
        loadingView = createLoadingView();
        in.srain.cube.views.ptr.PtrUIHandler header = createHeader();
        // A null header keeps the layout's own header; a non-null one must also be a View for
        // setHeaderView.
        if (header != null) {
            refreshLayout.setHeaderView((View) header);
            refreshLayout.addPtrUIHandler(header);
        }
        refreshLayout.setDurationToCloseHeader(HEADER_CLOSE_DURATION);
        refreshLayout.setDurationToClose(CONTENT_CLOSE_DURATION);
        refreshLayout.setResistance(resistance);
        // null in place of madeLoadMoreView() turns pull-to-refresh off; refreshListener may be null.
        controller = new PtrMvcHelper<>(refreshLayout, getDataSource().madeLoadView(), isPullToRefresh() ? getDataSource().madeLoadMoreView() : null, refreshListener);
        controller.setDataSource(createRefreshCallback());
        if (loadingView == null) {
            controller.setAdapter((com.shizhefei.mvc.IDataAdapter) adapter);
        } else {
            controller.setAdapter((com.shizhefei.mvc.IDataAdapter) adapter, loadingView);
        }
    }

    protected com.shizhefei.mvc.ILoadViewFactory getDataSource() {
        if (dataSource == null) {
            dataSource = new DefaultViewFactory();
        }
        return dataSource;
    }

    protected com.shizhefei.mvc.viewhandler.ViewHandler createLoadingView() {
        return null;
    }

    /**
     * Empty hook, called after onRefresh in onCreateView.
     */
    protected void refreshTabItem() {

    }

    /**
     * scroll to the top position and reload recycler view
     */
    public void scrollToTop() {
        // Needs a created view, since recyclerView and controller are both set in onCreateView.
        recyclerView.scrollToPosition(0);
        controller.refresh();
    }

    /**
     * clear content and reload, just like enter fragment at first
     */
    public void clearAndReload() {
        // Empties the adapter's data list in place before refreshing, so the old rows disappear at
        // once rather than staying until new data arrives. This relies on getData returning the
        // adapter's own mutable list.
        List<T> list = ((com.shizhefei.mvc.IDataAdapter<List<T>>) adapter).getData();
        list.clear();
        adapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(0);
        controller.refresh();
    }

    /**
     * reload recycler view
     */
    public void reload() {
        controller.refresh();
    }

    @Override
    protected void onFirstVisible() {
        // 开始初始化加载数据
        controller.refresh();
    }

    /**
     * Empty override: hiding the page neither stops nor resets loading.
     */
    @Override
    protected void onHidden() {

    }

    protected in.srain.cube.views.ptr.PtrUIHandler createHeader() {
        return new DefaultHeader(getHostActivity());
    }

    protected boolean isPullToRefresh() {
        return true;
    }

    protected abstract com.shizhefei.mvc.IDataAdapter<List<T>> createAdapter();

    protected abstract com.shizhefei.mvc.IAsyncDataSource<List<T>> createRefreshCallback();

    protected int getLayoutId() {
        return R.layout.common_uptr_recycle_layout;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

}
