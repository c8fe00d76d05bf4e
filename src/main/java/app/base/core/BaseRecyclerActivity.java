/*
 * Abstract screen that ties a RecyclerView and a pull-to-refresh view to an MVCHelper. It is built
 * the same way as BaseListActivity, but its data source is an IDataSource rather than an
 * IAsyncDataSource, and it has no refresh() shortcut. During onCreate the subclass layout is set,
 * the list is configured and the controller is built from hook methods, so subclasses may use
 * controller right after super.onCreate. The controller is destroyed after the base onDestroy has
 * run.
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
public abstract class BaseRecyclerActivity<T> extends BaseActivity{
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
        // getLayoutId must supply a layout that holds a RecyclerView with id o_recyclerView and a
        // PullToRefreshView with id o_ptrFLayout, which initRecyclerView looks up.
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
        // Below API 23 Context.getColor is not available, so the Resources variant is used.
        if(Build.VERSION.SDK_INT>22)
            this.recyclerView.addItemDecoration(new DividerItemDecoration(getColor(R2.color.o_color_eee), 2));
        else
            this.recyclerView.addItemDecoration(new DividerItemDecoration(getResources().getColor(R2.color.o_color_eee), 2));
    }
    protected void initController() {
        // createAdapter's result is cast to RecyclerView.Adapter, so it must extend that class as
        // well as implement IDataAdapter.
        this.adapter = (RecyclerView.Adapter) createAdapter();
        this.footerView = createFooterView();
        final PtrUIHandler header = createHeader();
        // Returning null from createHeader skips this step. Any handler that is returned must also
        // be a View, since it is used as the header view and also receives pull UI events.
        if(header!=null){
            this.refreshView.setHeaderView((View) header);
            this.refreshView.addPtrUIHandler(header);
        }
        refreshView.setDurationToCloseHeader(REFRESH_DURATION);
        refreshView.setResistance(resistance);
        // The load-more view is made only while isCacheEnabled returns true, and null is passed
        // otherwise. Both calls share the factory cached by getLoadViewFactory.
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
        // The default factory is built once, on first use; overriding this method or presetting
        // the field replaces it.
        if (loadViewFactory == null) {
            loadViewFactory = new DefaultLoadViewFactory();
        }
        return loadViewFactory;
    }

    protected PtrUIHandler createHeader(){
        return new DefaultHeader(this);
    }

    protected abstract int getLayoutId();

    protected abstract com.shizhefei.mvc.IDataSource<List<T>> createDataSource();

    protected abstract com.shizhefei.mvc.IDataAdapter<List<T>> createAdapter();
}
