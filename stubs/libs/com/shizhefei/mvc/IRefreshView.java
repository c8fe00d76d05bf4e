// Stand-in for MVCHelper 1.2.0 (LuckyJayce, com.shizhefei:MVCHelper-Library): IRefreshView.
package com.shizhefei.mvc;

import android.view.View;

public interface IRefreshView {

    /** The list or other view that shows the data. */
    View getContentView();

    /** The view that the load view swaps for its loading, empty and fail views. */
    View getSwitchView();

    void setOnRefreshListener(OnRefreshListener onRefreshListener);

    void showRefreshComplete();

    void showRefreshing();

    interface OnRefreshListener {
        void onRefresh();
    }
}
