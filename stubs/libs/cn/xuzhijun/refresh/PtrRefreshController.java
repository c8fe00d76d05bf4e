// Stand-in for cn.xuzhijun.refresh (the author's own refresh module, not in the tree): PtrRefreshController.
package cn.xuzhijun.refresh;

import android.view.View;

import com.shizhefei.mvc.ILoadViewFactory.ILoadMoreView;
import com.shizhefei.mvc.ILoadViewFactory.ILoadView;
import com.shizhefei.mvc.IRefreshView;
import com.shizhefei.mvc.MVCHelper;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * MVCHelper on a PullToRefreshView: a pull past the header refreshes, the header closes when the
 * page has loaded, and the loading, empty and fail views take the place of the whole layout.
 */
public class PtrRefreshController<DATA> extends MVCHelper<DATA> {

    public PtrRefreshController(PullToRefreshView refreshView, ILoadView loadView, ILoadMoreView loadMoreView) {
        super(new PtrRefreshView(refreshView), loadView, loadMoreView);
    }

    private static class PtrRefreshView implements IRefreshView {
        private final PullToRefreshView refreshView;
        private OnRefreshListener onRefreshListener;
        /** Set while the header opens for a refresh the helper started itself. */
        private boolean refreshingByCode;

        PtrRefreshView(PullToRefreshView refreshView) {
            this.refreshView = refreshView;
            refreshView.setPtrHandler(new PtrHandler() {
                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    if (refreshingByCode) {
                        refreshingByCode = false;
                    } else if (onRefreshListener != null) {
                        onRefreshListener.onRefresh();
                    }
                }
            });
        }

        @Override
        public View getContentView() {
            return refreshView.getContentView();
        }

        @Override
        public View getSwitchView() {
            return refreshView;
        }

        @Override
        public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
            this.onRefreshListener = onRefreshListener;
        }

        @Override
        public void showRefreshComplete() {
            refreshingByCode = false;
            refreshView.refreshComplete();
        }

        @Override
        public void showRefreshing() {
            if (!refreshView.isRefreshing()) {
                refreshingByCode = true;
                refreshView.autoRefresh(false);
            }
        }
    }
}
