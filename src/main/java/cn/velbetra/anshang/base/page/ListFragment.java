/*
 * Lazy-loading list page whose rows come from an MVCHelper controller wired to a pull-to-refresh
 * layout. onCreateView inflates the layout, finds the list and the refresh layout, and builds the
 * controller from the subclass's adapter and data source. It then sets the item listeners.
 * LazyFragment's onViewCreated then leads to onFirstVisible, which starts the first refresh once
 * the page is also visible. The controller therefore exists before any refresh, and it is released
 * in onDestroy.
 */
package cn.velbetra.anshang.base.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import cn.velbetra.anshang.R;
import cn.velbetra.land.view.widget.refresh.PtrMvcHelper;
import cn.xuzhijun.refresh.factory.DefaultViewFactory;
import cn.xuzhijun.refresh.header.DefaultHeader;

import com.shizhefei.mvc.MVCHelper;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

@Deprecated
abstract public class ListFragment <T> extends LazyFragment implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {

    public static final int HEADER_CLOSE_DURATION = 400;

    protected View rootView;
    protected ListView listView;
    protected BaseAdapter adapter;
    protected PtrFrameLayout refreshLayout;
    protected com.shizhefei.mvc.ILoadViewFactory dataSource;
    protected com.shizhefei.mvc.viewhandler.ViewHandler loadingView;
    protected MVCHelper<List<T>> controller;
    public final float resistance = 2f;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The default Fragment view is discarded; the view returned is the one inflated below.
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(getLayoutId(), container, false);
        initListView(rootView);
        onRefresh();
        refreshTabItem();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        controller.destory();
    }

    protected void initListView(View rootView) {
        listView = (ListView) rootView.findViewById(R.id.listView);
        listView.setFooterDividersEnabled(false);
        refreshLayout = (PtrFrameLayout) rootView.findViewById(R.id.ptrFLayout);
    }

    /**
     * Creates the adapter, the optional loading view, the header and the controller, in that
     * order. initListView must already have found refreshLayout. createAdapter's result must also
     * extend BaseAdapter, or the cast fails.
     */
    protected void onRefresh() {
        adapter = (BaseAdapter) createAdapter();
        loadingView = createLoadingView();
        in.srain.cube.views.ptr.PtrUIHandler header = createHeader();
        // A null header keeps the refresh layout's own header. A non-null one must also be a View,
        // because it is cast for setHeaderView.
        if (header != null) {
            refreshLayout.setHeaderView((View) header);
            refreshLayout.addPtrUIHandler(header);
        }
        refreshLayout.setDurationToCloseHeader(HEADER_CLOSE_DURATION);
        refreshLayout.setResistance(resistance);
        // Passing null instead of the data source's madeLoadMoreView() is how pull-to-refresh is turned off.
        controller = new PtrMvcHelper<>(refreshLayout, getDataSource().madeLoadView(), isPullToRefresh() ? getDataSource().madeLoadMoreView() : null);
        controller.setDataSource(createRefreshCallback());
        if (loadingView == null) {
            // createAdapter's result is cast both to BaseAdapter and to IDataAdapter, so it must be both.
            controller.setAdapter((com.shizhefei.mvc.IDataAdapter) adapter);
        } else {
            controller.setAdapter((com.shizhefei.mvc.IDataAdapter) adapter, loadingView);
        }
    }

    /**
     * Lazily creates the default view factory. A subclass can assign dataSource before onRefresh,
     * or override this, to supply its own load and load-more views.
     */
    protected com.shizhefei.mvc.ILoadViewFactory getDataSource() {
        if (dataSource == null) {
            dataSource = new DefaultViewFactory();
        }
        return dataSource;
    }

    /**
     * Null selects the one-argument setAdapter; a returned handler is passed as the loading view.
     */
    protected com.shizhefei.mvc.viewhandler.ViewHandler createLoadingView() {
        return null;
    }

    /**
     * Runs after onRefresh in onCreateView, so listView is already set; this fragment receives its
     * own row clicks.
     */
    protected void refreshTabItem() {
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
    }

    @Override
    protected void onFirstVisible() {
        // 开始初始化加载数据
        controller.refresh();
    }

    protected boolean isPullToRefresh() {
        return true;
    }

    protected abstract com.shizhefei.mvc.IDataAdapter<List<T>> createAdapter();

    protected abstract com.shizhefei.mvc.IAsyncDataSource<List<T>> createRefreshCallback();

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        handleItemClick(parent, view, position, id);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // When the subclass consumes a long press, touch on the host activity is switched off
        // through setTouchEnabled(false). Nothing in this class switches it back on.
        boolean consumed = handleItemLongClick(parent, view, position, id);
        if (consumed) {
            getHostActivity().setTouchEnabled(false);
        }
        return consumed;
    }

    protected boolean handleItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    protected abstract void handleItemClick(AdapterView<?> parent, View view, int position, long id);

    protected int getLayoutId() {
        return R.layout.common_uptr_list_layout;
    }

    /**
     * Uses the host that getHostActivity returns, which LazyFragment sets in onAttach.
     */
    protected in.srain.cube.views.ptr.PtrUIHandler createHeader() {
        return new DefaultHeader(getHostActivity());
    }
}
