/*
 * RecyclerView page using a SwipeRefreshLayout and a SwipeMvcHelper controller. It decides first
 * loads with its own flags instead of LazyFragment's. onCreateView builds the views and the
 * controller, resets swipeDataLoaded, marks the view created and tries to load. setUserVisibleHint
 * records visibility and tries again. onFirstVisible starts the controller's refresh once per
 * created view, the first time both flags are true.
 */
package cn.velbetra.anshang.base.page;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.velbetra.anshang.R;
import cn.velbetra.land.view.widget.refresh.SwipeMvcHelper;
import cn.xuzhijun.refresh.factory.DefaultViewFactory;
import cn.xuzhijun.refresh.header.DefaultHeader;

import java.util.List;

public abstract class SwipeRecyclerFragment<T> extends LazyFragment {

    protected View rootView;
    protected RecyclerView recyclerView;
    protected SwipeRefreshLayout swipeRefresh;
    protected RecyclerView.Adapter adapter;
    protected com.shizhefei.mvc.ILoadViewFactory dataSource;
    protected com.shizhefei.mvc.viewhandler.ViewHandler loadingView;
    protected SwipeMvcHelper<List<T>> controller;
    /**
     * These flags are set by this class instead of LazyFragment's, and the load decision in
     * loadIfReady reads only them.
     */
    protected boolean swipeViewCreated;
    protected boolean swipeUserVisible;
    protected boolean swipeDataLoaded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        initViews(rootView);
        onRefresh();
        refreshTabItem();
        // Reset on every new view, so a recreated view loads again. It must be cleared before
        // loadIfReady below, which may load at once if the page is already visible.
        swipeDataLoaded = false;
        swipeViewCreated = true;
        loadIfReady();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        controller.destory();
    }

    protected void initViews(View rootView) {
        // The layout reuses the id ptrFLayout, here for a SwipeRefreshLayout.
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.ptrFLayout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        initRecyclerView(recyclerView);
    }

    private void initRecyclerView(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    protected void onRefresh() {
        RecyclerView.Adapter adapter = (RecyclerView.Adapter) createAdapter();
        this.adapter = adapter;
        loadingView = createLoadingView();
        // When isPullToRefresh returns false, the controller gets null in place of
        // madeLoadMoreView().
        controller = new SwipeMvcHelper<>(swipeRefresh, getDataSource().madeLoadView(), isPullToRefresh() ? getDataSource().madeLoadMoreView() : null);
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

    protected void refreshTabItem() {

    }

    @Override
    protected void onHidden() {
    }
    @Override
    public void setUserVisibleHint(boolean userVisible) {
        // The super call runs LazyFragment's version, which may call loadIfReady (this class's
        // override) before swipeUserVisible is updated. That call sees the old value, and the call
        // after the update does the load. Because of the same super call, onHidden, empty here,
        // can run twice when the page is hidden.
        super.setUserVisibleHint(userVisible);
        if (getUserVisibleHint()) {//界面可见
            swipeUserVisible = true;
            loadIfReady();
        } else {//界面隐藏
            swipeUserVisible = false;
            onHidden();
        }
    }

    @Override
    protected void loadIfReady() {
        // Overrides LazyFragment's version, so onVisible is not called from here. The call from
        // LazyFragment's onViewCreated also lands here, after onCreateView may already have
        // loaded, and swipeDataLoaded prevents a second refresh.
        if (swipeViewCreated && swipeUserVisible) {
            // swipeDataLoaded is reset in onCreateView, so onFirstVisible runs once per created
            // view.
            if (!swipeDataLoaded) {
                swipeDataLoaded = true;
                onFirstVisible();
            }
        }
    }

    @Override
    protected void onFirstVisible() {
        // 开始初始化加载数据
        controller.refresh();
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
        return R.layout.common_swipe_recycle_layout;
    }

}
