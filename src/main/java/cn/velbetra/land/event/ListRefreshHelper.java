/*
 * Static helpers that set up a pull-to-refresh list in the same way everywhere.
 * createItemDecoration gives the row divider and initRefreshView installs the header and its
 * timing. createMvcHelper then ties the refresh view, the default loading and load-more views, the
 * data source and the adapter into a PtrRefreshController. The helper it returns loads the first
 * page when refresh() is called.
 */
package cn.velbetra.land.event;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;

import cn.xuzhijun.refresh.PtrRefreshController;
import cn.xuzhijun.refresh.PullToRefreshView;
import cn.xuzhijun.refresh.factory.DefaultLoadViewFactory;
import cn.xuzhijun.refresh.header.DefaultHeader;

import com.shizhefei.mvc.IAsyncDataSource;
import com.shizhefei.mvc.IDataAdapter;
import com.shizhefei.mvc.ILoadViewFactory;
import com.shizhefei.mvc.MVCHelper;

/**
 * The usual set-up of a pull-to-refresh list: divider, refresh header, and an MVC helper that
 * drives the data source's refresh and load-more into the adapter.
 */
public class ListRefreshHelper {

    /**
     * Milliseconds the header takes to close after a refresh.
     */
    private static final int CLOSE_HEADER_DURATION = 400;
    /**
     * Passed to setResistance on every refresh view set up here.
     */
    private static final float RESISTANCE = 2.0F;

    /**
     * The theme's list divider between rows of a vertical list.
     */
    public static RecyclerView.ItemDecoration createItemDecoration(Context context) {
        // Vertical orientation draws horizontal lines between rows.
        return new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
    }

    public static void initRefreshView(PullToRefreshView refreshView) {
        DefaultHeader header = new DefaultHeader(refreshView.getContext());
        refreshView.setHeaderView(header);
        // The header is both set as the header view and registered as a UI handler, so it is told
        // of pull and refresh progress and can draw itself.
        refreshView.addPtrUIHandler(header);
        refreshView.setDurationToCloseHeader(CLOSE_HEADER_DURATION);
        refreshView.setResistance(RESISTANCE);
    }

    /**
     * Call refresh() on the result to load the first page.
     */
    public static <T> MVCHelper<T> createMvcHelper(PullToRefreshView refreshView, IAsyncDataSource<T> dataSource,
                                                  IDataAdapter<T> adapter) {
        ILoadViewFactory factory = new DefaultLoadViewFactory();
        // One factory provides both the full-page loading view and the load-more footer that the
        // controller attaches to refreshView.
        MVCHelper<T> helper = new PtrRefreshController<>(refreshView, factory.madeLoadView(), factory.madeLoadMoreView());
        helper.setDataSource(dataSource);
        // The data source and the adapter are both set here, so the returned helper is ready for
        // refresh().
        helper.setAdapter(adapter);
        return helper;
    }
}
