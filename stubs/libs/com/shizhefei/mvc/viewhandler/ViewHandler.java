// Stand-in for MVCHelper 1.2.0 (LuckyJayce, com.shizhefei:MVCHelper-Library): viewhandler.ViewHandler.
package com.shizhefei.mvc.viewhandler;

import android.view.View;
import android.view.View.OnClickListener;

import com.shizhefei.mvc.IDataAdapter;
import com.shizhefei.mvc.ILoadViewFactory.ILoadMoreView;
import com.shizhefei.mvc.MVCHelper.OnScrollBottomListener;

/**
 * Puts an adapter on a kind of list view and reports when the list is scrolled to its end.
 */
public interface ViewHandler {

    /**
     * @return true when the load-more view was set up as the list's footer
     */
    boolean handleSetAdapter(View contentView, IDataAdapter<?> adapter, ILoadMoreView loadMoreView, OnClickListener onClickLoadMoreListener);

    void setOnScrollBottomListener(View contentView, OnScrollBottomListener onScrollBottomListener);
}
