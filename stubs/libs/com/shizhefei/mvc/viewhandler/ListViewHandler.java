// Stand-in for MVCHelper 1.2.0 (LuckyJayce, com.shizhefei:MVCHelper-Library): viewhandler.ListViewHandler.
package com.shizhefei.mvc.viewhandler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.shizhefei.mvc.IDataAdapter;
import com.shizhefei.mvc.ILoadViewFactory.FootViewAdder;
import com.shizhefei.mvc.ILoadViewFactory.ILoadMoreView;
import com.shizhefei.mvc.MVCHelper.OnScrollBottomListener;

/**
 * For a ListView: the load-more view becomes a footer view; the adapter must be a ListAdapter.
 */
public class ListViewHandler implements ViewHandler {

    @Override
    public boolean handleSetAdapter(View contentView, IDataAdapter<?> adapter, ILoadMoreView loadMoreView, OnClickListener onClickLoadMoreListener) {
        final ListView listView = (ListView) contentView;
        boolean hasInit = false;
        if (loadMoreView != null) {
            loadMoreView.init(new FootViewAdder() {
                @Override
                public View addFootView(View view) {
                    listView.addFooterView(view);
                    return view;
                }

                @Override
                public View addFootView(int layoutId) {
                    return addFootView(LayoutInflater.from(listView.getContext()).inflate(layoutId, listView, false));
                }

                @Override
                public View getContentView() {
                    return listView;
                }
            }, onClickLoadMoreListener);
            hasInit = true;
        }
        listView.setAdapter((ListAdapter) adapter);
        return hasInit;
    }

    @Override
    public void setOnScrollBottomListener(View contentView, final OnScrollBottomListener onScrollBottomListener) {
        ((ListView) contentView).setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() + 1 >= view.getCount()) {
                    onScrollBottomListener.onScorllBootom();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }
}
