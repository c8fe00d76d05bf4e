// Stand-in for cn.xuzhijun.refresh (the author's own refresh module, not in the tree): helper.LoadingHelper.
package cn.xuzhijun.refresh.helper;

import android.view.View;
import android.view.ViewGroup;

import cn.xuzhijun.refresh.view.RefreshViewHolder;

/**
 * Shows loading or an error (tap to retry) in place of a page's content, and the content again.
 */
public class LoadingHelper {

    private final RefreshViewHolder stateViews = new RefreshViewHolder();

    public void attach(ViewGroup content, View.OnClickListener retryListener) {
        stateViews.init(content, retryListener);
    }

    public void showLoading() {
        stateViews.showLoading();
    }

    public void showContent() {
        stateViews.restore();
    }

    public void showError(Exception e) {
        stateViews.showFail(e);
    }
}
