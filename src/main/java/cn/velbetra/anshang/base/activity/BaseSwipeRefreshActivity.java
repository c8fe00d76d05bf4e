/*
 * Base for a RecyclerView screen refreshed by a SwipeRefreshLayout, wiring a SwipeMvcHelper to the
 * layout, data source and adapter that the subclass supplies. onCreate finds the views, builds the
 * helper, starts the first refresh at once, and then calls onInitialized. The helper gets no
 * header, durations or refresh listener here.
 */
package cn.velbetra.anshang.base.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.velbetra.anshang.R;
import cn.velbetra.land.view.widget.refresh.SwipeMvcHelper;
import cn.xuzhijun.refresh.factory.DefaultLoadViewFactory;
import cn.xuzhijun.refresh.header.DefaultHeader;

import in.srain.cube.views.ptr.PtrUIHandler;

import java.util.List;

public abstract class BaseSwipeRefreshActivity<T> extends BaseActivity {

    protected View contentView;
    protected RecyclerView recyclerView;
    protected SwipeRefreshLayout swipeRefreshLayout;

    protected SwipeMvcHelper<List<T>> dataHelper;
    protected RecyclerView.Adapter adapter;
    protected com.shizhefei.mvc.ILoadViewFactory viewFactory;
    protected com.shizhefei.mvc.viewhandler.ViewHandler placeholder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initViews();
        initDataHelper();
        // Called once the helper exists and its first refresh has been requested.
        onInitialized();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dataHelper.destory();
    }

    protected void initViews() {
        // The SwipeRefreshLayout is looked up under the ptrFLayout id, so the subclass layout must
        // put that id on a SwipeRefreshLayout or the cast fails.
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.ptrFLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        setupRecyclerView(recyclerView);
    }

    /**
     * Protected, so a subclass can replace the fixed-size vertical setup; it runs inside
     * initViews, before the helper is built.
     */
    protected void setupRecyclerView(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    protected void initDataHelper() {
        // createAdapter must return an object that is both a RecyclerView.Adapter and an
        // IDataAdapter.
        adapter = (RecyclerView.Adapter) createAdapter();
        placeholder = createPlaceholder();
        dataHelper = new SwipeMvcHelper<>(swipeRefreshLayout,
                getViewFactory().madeLoadView(),
                isLoadMoreEnabled() ? getViewFactory().madeLoadMoreView() : null);
        dataHelper.setDataSource(createDataSource());
        if (placeholder == null) {
            dataHelper.setAdapter((com.shizhefei.mvc.IDataAdapter) adapter);
        } else {
            dataHelper.setAdapter((com.shizhefei.mvc.IDataAdapter) adapter, placeholder);
        }
        // The first page always loads during onCreate; unlike BaseRecyclerActivity, this class has
        // no shouldLoadOnCreate switch.
        dataHelper.refresh();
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
