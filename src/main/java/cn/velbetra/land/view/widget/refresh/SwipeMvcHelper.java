/*
 * Adapts a SwipeRefreshLayout to MVCHelper's IRefreshView. The helper's refresh listener is wired
 * to the layout's swipe callback, and the helper turns the spinner on and off through
 * showRefreshing and showRefreshComplete.
 */
package cn.velbetra.land.view.widget.refresh;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.shizhefei.mvc.ILoadViewFactory;
import com.shizhefei.mvc.IRefreshView;
import com.shizhefei.mvc.MVCHelper;

/**
 * MVCHelper on a SwipeRefreshLayout: a swipe down reloads the first page, and the spinner stops
 * when the page has loaded.
 */
public class SwipeMvcHelper<DATA> extends MVCHelper<DATA> {

    public SwipeMvcHelper(SwipeRefreshLayout refreshLayout, ILoadViewFactory.ILoadView loadView,
                          ILoadViewFactory.ILoadMoreView loadMoreView) {
        super(new SwipeRefreshView(refreshLayout), loadView, loadMoreView);
    }

    private static class SwipeRefreshView implements IRefreshView {
        private final SwipeRefreshLayout refreshLayout;

        SwipeRefreshView(SwipeRefreshLayout refreshLayout) {
            this.refreshLayout = refreshLayout;
        }

        @Override
        public View getContentView() {
            // The layout adds its spinner as the first child; the list from the layout file comes
            // after it.
            return refreshLayout.getChildAt(refreshLayout.getChildCount() - 1);
        }

        @Override
        public View getSwitchView() {
            return refreshLayout;
        }

        @Override
        public void setOnRefreshListener(final OnRefreshListener onRefreshListener) {
            // Each call replaces the layout's listener, so a swipe calls only the latest
            // OnRefreshListener.
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    onRefreshListener.onRefresh();
                }
            });
        }

        @Override
        public void showRefreshComplete() {
            refreshLayout.setRefreshing(false);
        }

        @Override
        public void showRefreshing() {
            // setRefreshing(true) shows the spinner without firing the swipe listener, so a
            // refresh the helper starts does not trigger a second load.
            refreshLayout.setRefreshing(true);
        }
    }
}
