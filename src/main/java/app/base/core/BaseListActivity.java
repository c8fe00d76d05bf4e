/*
 * Abstract list screen that ties a RecyclerView and a pull-to-refresh view to an MVCHelper fed by
 * an async data source. onCreate sets the subclass layout, configures the list, and then builds
 * the controller from subclass hooks for the adapter, footer, header, load views and data source.
 * Subclass code that runs after super.onCreate therefore sees a ready controller. The controller
 * is torn down after the base onDestroy has unsubscribed the shared subscriptions.
 */
package app.base.core;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.xuzhijun.refresh.PtrRefreshController;
import cn.xuzhijun.refresh.PullToRefreshView;
import cn.xuzhijun.refresh.factory.DefaultLoadViewFactory;
import cn.xuzhijun.refresh.header.DefaultHeader;

import com.shizhefei.mvc.ILoadViewFactory;
import com.shizhefei.mvc.MVCHelper;

import hsx.app.R2;
import hsx.app.widget.divider.DividerItemDecoration;

import in.srain.cube.views.ptr.PtrUIHandler;

import java.util.List;

/**
* 基于 MVC 的封装
***/
public abstract class BaseListActivity<T> extends BaseActivity{
    /**recycler view*/
    protected RecyclerView recyclerView;
    /**refresh view*/
    protected PullToRefreshView refreshView;
    /**refresh controller*/
    protected MVCHelper<List<T>> controller;

    protected RecyclerView.Adapter adapter;
    /**load view factory*/
    protected ILoadViewFactory loadViewFactory;
    /**footer view*/
    protected com.shizhefei.mvc.viewhandler.ViewHandler footerView;

    public static final int REFRESH_DURATION = 400;

    public final float resistance = 2.0F;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout from getLayoutId must contain a RecyclerView with id o_recyclerView and a
        // PullToRefreshView with id o_ptrFLayout, because initRecyclerView looks both up and uses
        // them.
        setContentView(getLayoutId());
        initRecyclerView();
        initController();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        controller.destory();
    }

    protected void initRecyclerView(){
        this.recyclerView = (RecyclerView) findViewById(R2.id.o_recyclerView);
        this.refreshView = (PullToRefreshView) findViewById(R2.id.o_ptrFLayout);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Context.getColor exists only from API 23, so older devices read the color through
        // Resources.
        if(Build.VERSION.SDK_INT>22)
            this.recyclerView.addItemDecoration(new DividerItemDecoration(getColor(R2.color.o_color_eee), 2));
        else
            this.recyclerView.addItemDecoration(new DividerItemDecoration(getResources().getColor(R2.color.o_color_eee), 2));
    }
    protected void initController() {
        // Whatever createAdapter returns must also be a RecyclerView.Adapter, or this cast throws
        // ClassCastException.
        this.adapter = (RecyclerView.Adapter) createAdapter();
        this.footerView = createFooterView();
        final PtrUIHandler header = createHeader();
        // A null header skips this step; any non-null handler must also be a View, because it is
        // set as the header view.
        if(header!=null){
            this.refreshView.setHeaderView((View) header);
            this.refreshView.addPtrUIHandler(header);
        }
        refreshView.setDurationToCloseHeader(REFRESH_DURATION);
        refreshView.setResistance(resistance);
        // When isCacheEnabled returns false, no load-more view is passed. getLoadViewFactory is
        // called twice but returns the same cached factory.
        this.controller = new PtrRefreshController<List<T>>(refreshView,
                getLoadViewFactory().madeLoadView(), isCacheEnabled() ? getLoadViewFactory().madeLoadMoreView()
                : null);
        this.controller.setDataSource(createDataSource());
        if (footerView == null) {
            this.controller.setAdapter((com.shizhefei.mvc.IDataAdapter) adapter);
        } else {
            this.controller.setAdapter((com.shizhefei.mvc.IDataAdapter) adapter, footerView);
        }
    }

    /**
     * 下拉刷新
     */
    public void refresh() {
        // Works only after onCreate, because controller is null until initController has run.
        controller.refresh();
    }
    /***
     * 是否缓存
     */
    protected boolean isCacheEnabled(){
        return true;
    }
    /**
     * 是否显示 footer
     */
    protected com.shizhefei.mvc.viewhandler.ViewHandler createFooterView(){
        return null;
    }
    protected ILoadViewFactory getLoadViewFactory() {
        // The factory is created lazily, so a subclass can assign loadViewFactory in a field
        // initializer or override this method to supply its own.
        if (loadViewFactory == null) {
            loadViewFactory = new DefaultLoadViewFactory();
        }
        return loadViewFactory;
    }

    protected PtrUIHandler createHeader(){
        return new DefaultHeader(this);
    }

    protected abstract int getLayoutId();

    protected abstract com.shizhefei.mvc.IDataAdapter<List<T>> createAdapter();

    protected abstract com.shizhefei.mvc.IAsyncDataSource<List<T>> createDataSource();
}
