/*
 * Base for a pull-to-refresh list fragment backed by an IAsyncDataSource. onCreateView inflates
 * the layout and finds the refresh view and RecyclerView. It then builds a PtrRefreshController
 * that links the header, the data source from createDataSource and the adapter from createAdapter.
 * Subclasses override the protected hooks to change the header, load-more view, layout or initial
 * data. refreshData asks the controller to reload, and onDestroy releases it.
 */
package hsx.app.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.xuzhijun.refresh.PullToRefreshView;
import cn.xuzhijun.refresh.header.DefaultHeader;

import com.shizhefei.mvc.ILoadViewFactory;
import com.shizhefei.mvc.MVCHelper;

import hsx.app.R2;
import hsx.app.widget.divider.DividerItemDecoration;

import in.srain.cube.views.ptr.PtrUIHandler;

import java.util.List;

public abstract class PtrRecyclerFragment<T> extends BaseFragment {
    public static final int DURATION_CLOSE_HEADER = 400;
    /**
     * Passed to setResistance on the refresh view in initRefresh.
     */
    public final float resistance = 2f;
    protected ILoadViewFactory refreshViewFactory;
    protected RecyclerView.Adapter adapter;
    protected com.shizhefei.mvc.viewhandler.ViewHandler loadMoreView;
    protected MVCHelper<List<T>> dataSource;
    protected View rootView;
    protected PullToRefreshView refreshView;
    protected RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        initViews(rootView);
        initRefresh();
        onInitData();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the controller built in initRefresh.
        dataSource.destory();
    }

    protected void initViews(View root) {
        refreshView = (PullToRefreshView) root.findViewById(R2.id.o_ptrFLayout);
        recyclerView = (RecyclerView) root.findViewById(R2.id.o_recyclerView);
        // API 23 and later use Context.getColor; older versions use the Resources method.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            recyclerView.addItemDecoration(new DividerItemDecoration(context.getColor(R2.color.o_color_eee), 2));
        } else {
            recyclerView.addItemDecoration(new DividerItemDecoration(getResources().getColor(R2.color.o_color_eee), 2));
        }
        setupRecyclerView(recyclerView);
    }

    private void setupRecyclerView(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    protected void initRefresh() {
        // The adapter must extend RecyclerView.Adapter and implement IDataAdapter, since it is cast both
        // ways.
        adapter = (RecyclerView.Adapter) createAdapter();
        loadMoreView = createLoadMoreView();
        PtrUIHandler header = createHeader();
        // A null header leaves the layout's own header. Otherwise the handler is also installed as
        // the header view, so it must be a View.
        if (header != null) {
            refreshView.setHeaderView((View) header);
            refreshView.addPtrUIHandler(header);
        }
        refreshView.setDurationToCloseHeader(PtrRecyclerFragment.DURATION_CLOSE_HEADER);
        refreshView.setResistance(resistance);
        // The controller takes the factory's load view, plus its load-more view only when
        // isCacheEnabled() returns true; otherwise it gets null.
        dataSource = new cn.xuzhijun.refresh.PtrRefreshController<>(refreshView,
                getRefreshViewFactory().madeLoadView(),
                isCacheEnabled() ? getRefreshViewFactory().madeLoadMoreView() : null);
        dataSource.setDataSource(createDataSource());
        // The adapter is registered with a load-more handler only when createLoadMoreView returns
        // one; the default returns null.
        if (loadMoreView == null) {
            dataSource.setAdapter((com.shizhefei.mvc.IDataAdapter) adapter);
        } else {
            dataSource.setAdapter((com.shizhefei.mvc.IDataAdapter) adapter, loadMoreView);
        }
    }

    protected abstract com.shizhefei.mvc.IAsyncDataSource<List<T>> createDataSource();

    protected abstract com.shizhefei.mvc.IDataAdapter<List<T>> createAdapter();

    protected void onInitData() {
    }

    @Override
    protected void onFirstLoad() {
    }

    protected void refreshData() {
        dataSource.refresh();
    }

    @Override
    protected void onInvisible() {

    }

    /**
     * Returns true by default, so the controller also receives the factory's load-more view.
     */
    protected boolean isCacheEnabled() {
        return true;
    }

    /**
     * 不自定义下拉刷新的头部，默认
     */
    protected PtrUIHandler createHeader() {
        // getBaseActivity() reads the activity stored in onAttach, falling back to getActivity().
        return new DefaultHeader(getBaseActivity());
    }

    protected ILoadViewFactory getRefreshViewFactory() {
        // Created once, so madeLoadView() and madeLoadMoreView() come from the same factory.
        if (refreshViewFactory == null) {
            refreshViewFactory = new cn.xuzhijun.refresh.factory.DefaultLoadViewFactory();
        }
        return refreshViewFactory;
    }

    protected com.shizhefei.mvc.viewhandler.ViewHandler createLoadMoreView() {
        return 	null;
    }

    protected int getLayoutId() {
        // Default layout, which must contain the o_ptrFLayout and o_recyclerView ids that
        // initViews looks up.
        return R2.layout.o_layout_ptr_recycler;
    }

}
