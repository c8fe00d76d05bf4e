// Stand-in for MVCHelper 1.2.0 (LuckyJayce, com.shizhefei:MVCHelper-Library): ILoadViewFactory.
package com.shizhefei.mvc;

import android.view.View;
import android.view.View.OnClickListener;

public interface ILoadViewFactory {

    ILoadMoreView madeLoadMoreView();

    ILoadView madeLoadView();

    /** The footer of a list: shows the load-more states. */
    interface ILoadMoreView {

        void init(FootViewAdder footViewHolder, OnClickListener onClickLoadMoreListener);

        void showNormal();

        void showLoading();

        void showNomore();

        void showFail(Exception e);
    }

    /** The whole-page states: loading, empty and fail, or the content itself. */
    interface ILoadView {

        void init(View switchView, OnClickListener onClickRefreshListener);

        void restore();

        void showLoading();

        void showEmpty();

        /** A failure while data is shown: only tells the user. */
        void tipFail(Exception e);

        /** A failure with nothing to show: replaces the content. */
        void showFail(Exception e);
    }

    /** Adds footer views below the last row of a list. */
    interface FootViewAdder {

        View addFootView(View view);

        View addFootView(int layoutId);

        View getContentView();
    }
}
