// Stand-in for MVCHelper 1.2.0 (LuckyJayce, com.shizhefei:MVCHelper-Library): MVCNormalHelper.
package com.shizhefei.mvc;

import android.view.View;

import com.shizhefei.mvc.ILoadViewFactory.ILoadMoreView;
import com.shizhefei.mvc.ILoadViewFactory.ILoadView;

/**
 * MVCHelper for a view without pull-to-refresh: the view is both the content and the switched view.
 */
public class MVCNormalHelper<DATA> extends MVCHelper<DATA> {

    public MVCNormalHelper(View contentView, ILoadView loadView) {
        this(contentView, loadView, null);
    }

    public MVCNormalHelper(View contentView, ILoadView loadView, ILoadMoreView loadMoreView) {
        super(new NormalRefreshView(contentView), loadView, loadMoreView);
    }

    private static class NormalRefreshView implements IRefreshView {
        private final View contentView;

        NormalRefreshView(View contentView) {
            this.contentView = contentView;
        }

        @Override
        public View getContentView() {
            return contentView;
        }

        @Override
        public View getSwitchView() {
            return contentView;
        }

        @Override
        public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        }

        @Override
        public void showRefreshComplete() {
        }

        @Override
        public void showRefreshing() {
        }
    }
}
