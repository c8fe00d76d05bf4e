/*
 * Adapts a PtrFrameLayout to MVCHelper's IRefreshView. A user pull calls the helper's listener and
 * then the optional RefreshListener. When the helper itself asks to show refreshing, autoRefresh
 * opens the header, and refreshingByCode makes the onRefreshBegin that follows return without
 * calling either listener, so that load is not started twice.
 */
package cn.velbetra.land.view.widget.refresh;

import android.view.View;

import cn.velbetra.anshang.listener.RefreshListener;

import com.shizhefei.mvc.ILoadViewFactory;
import com.shizhefei.mvc.IRefreshView;
import com.shizhefei.mvc.MVCHelper;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * MVCHelper on a PtrFrameLayout: pulling the header reloads the first page and tells the listener
 * (if any); the header closes when the page has loaded.
 */
public class PtrMvcHelper<DATA> extends MVCHelper<DATA> {

    public PtrMvcHelper(PtrFrameLayout refreshLayout, ILoadViewFactory.ILoadView loadView,
                        ILoadViewFactory.ILoadMoreView loadMoreView) {
        // The same as the four-argument form, without an extra RefreshListener.
        this(refreshLayout, loadView, loadMoreView, null);
    }

    public PtrMvcHelper(PtrFrameLayout refreshLayout, ILoadViewFactory.ILoadView loadView,
                        ILoadViewFactory.ILoadMoreView loadMoreView, RefreshListener refreshListener) {
        super(new PtrRefreshView(refreshLayout, refreshListener), loadView, loadMoreView);
    }

    private static class PtrRefreshView implements IRefreshView {
        private final PtrFrameLayout refreshLayout;
        private OnRefreshListener onRefreshListener;
        /** Set while the header opens for a refresh started by code, not by a pull. */
        private boolean refreshingByCode;

        PtrRefreshView(PtrFrameLayout refreshLayout, final RefreshListener refreshListener) {
            this.refreshLayout = refreshLayout;
            refreshLayout.setPtrHandler(new PtrHandler() {
                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    // Lets the header come down only when the content cannot scroll further up.
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    // The flag is used up once: only the first onRefreshBegin after showRefreshing
                    // is swallowed, and later pulls behave normally.
                    if (refreshingByCode) {
                        refreshingByCode = false;
                        return;
                    }
                    if (onRefreshListener != null) {
                        onRefreshListener.onRefresh();
                    }
                    if (refreshListener != null) {
                        refreshListener.onRefresh();
                    }
                }
            });
        }

        @Override
        public View getContentView() {
            return refreshLayout.getContentView();
        }

        @Override
        public View getSwitchView() {
            return refreshLayout;
        }

        @Override
        public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
            this.onRefreshListener = onRefreshListener;
        }

        @Override
        public void showRefreshComplete() {
            // Also cleared here in case the header never began refreshing after showRefreshing, so
            // the next real pull is not swallowed.
            refreshingByCode = false;
            refreshLayout.refreshComplete();
        }

        @Override
        public void showRefreshing() {
            // While a pull is already refreshing, the flag stays unset and that pull keeps its
            // listener calls.
            if (!refreshLayout.isRefreshing()) {
                refreshingByCode = true;
                refreshLayout.autoRefresh(false);
            }
        }
    }
}
