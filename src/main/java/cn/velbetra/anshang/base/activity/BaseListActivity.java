/*
 * Deprecated base for a pull-to-refresh ListView screen. onCreate sets the subclass layout, finds
 * the list and the refresh frame, wires a PtrMvcHelper with the subclass data source, adapter and
 * optional placeholder, and starts the first refresh at once. Item clicks go to onListItemClick. A
 * long click that a subclass claims also turns off touch input until the finger lifts.
 */
package cn.velbetra.anshang.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import cn.velbetra.anshang.R;
import cn.velbetra.land.view.widget.refresh.PtrMvcHelper;
import cn.xuzhijun.refresh.factory.DefaultLoadViewFactory;
import cn.xuzhijun.refresh.header.DefaultHeader;

import com.shizhefei.mvc.MVCHelper;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;

import java.util.List;

@Deprecated
public abstract class BaseListActivity<T> extends BaseActivity
        implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    protected ListView listView;
    protected PtrFrameLayout refreshLayout;

    protected MVCHelper<List<T>> dataHelper;
    protected BaseAdapter adapter;
    protected com.shizhefei.mvc.ILoadViewFactory viewFactory;
    protected com.shizhefei.mvc.viewhandler.ViewHandler placeholder;
    /**
     * Passed to the refresh frame in initDataHelper as its header close duration and pull
     * resistance.
     */
    public final int headerCloseDuration = 400;
    public final float headerResistance = 2.0F;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Order matters: initDataHelper needs refreshLayout from initViews, and bindListeners
        // needs listView.
        initViews();
        initDataHelper();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the helper after the base class has ended its subscriptions and left
        // ActivityStack.
        dataHelper.destory();
    }

    protected void initViews() {
        listView = findView(R.id.listView);
        listView.setFooterDividersEnabled(false);
        refreshLayout = findView(R.id.ptrFLayout);
    }

    protected void initDataHelper() {
        // The adapter from createAdapter is cast to BaseAdapter here and to IDataAdapter below, so
        // it must be both; if it is not, a ClassCastException is thrown.
        adapter = (BaseAdapter) createAdapter();
        placeholder = createPlaceholder();
        PtrUIHandler header = createHeader();
        // Returning null from createHeader skips setting and registering a header.
        if (header != null) {
            refreshLayout.setHeaderView((View) header);
            refreshLayout.addPtrUIHandler(header);
        }
        refreshLayout.setDurationToCloseHeader(headerCloseDuration);
        refreshLayout.setResistance(headerResistance);
        // Both views come from the same factory, created on first use. Overriding
        // isLoadMoreEnabled to return false passes null for the load-more view.
        dataHelper = new PtrMvcHelper<>(refreshLayout,
                getViewFactory().madeLoadView(),
                isLoadMoreEnabled() ? getViewFactory().madeLoadMoreView() : null);
        dataHelper.setDataSource(createDataSource());

        if (placeholder == null) {
            dataHelper.setAdapter((com.shizhefei.mvc.IDataAdapter) adapter);
        } else {
            dataHelper.setAdapter((com.shizhefei.mvc.IDataAdapter) adapter, placeholder);
        }
        // Loads the first page at once; this class offers no way to turn that off.
        dataHelper.refresh();
    }

    protected void bindListeners() {
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
    }

    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        onListItemClick(parent, view, position, id);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        boolean intercepted = onListItemLongClick(parent, view, position, id);
        // Disabling touch cancels the press that caused the long click and swallows the rest of
        // the gesture, so no item click follows the release.
        if (intercepted) {
            setTouchEnabled(false);
        }
        return intercepted;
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

    protected boolean onListItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    protected com.shizhefei.mvc.viewhandler.ViewHandler createPlaceholder() {
        return null;
    }

    protected abstract void onListItemClick(AdapterView<?> parent, View view, int position, long id);

    protected abstract int getLayoutId();

    protected abstract com.shizhefei.mvc.IAsyncDataSource<List<T>> createDataSource();

    protected abstract com.shizhefei.mvc.IDataAdapter<List<T>> createAdapter();
}
