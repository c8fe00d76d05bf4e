/*
 * Swaps a list's data layout for loading, empty or failure views through an IVaryViewHelper, and
 * restores the list content on demand. Each status view is inflated from a list layout on first
 * use and cached. The failure view's button1 runs the retry listener, and the empty view's button1
 * runs the fallback listener. Each button is hidden when its listener is null. Listeners are set
 * only in the constructors.
 */
package cn.velbetra.land.event;

import android.view.View;
import android.widget.Button;

import cn.velbetra.anshang.R;

import com.shizhefei.view.vary.IVaryViewHelper;
import com.shizhefei.view.vary.VaryViewHelper;

public class ListStatusViewHelper {

    public ListStatusViewHelper(IVaryViewHelper adapter) {
        this.viewAdapter = adapter;
    }

    public ListStatusViewHelper(View dataLayout) {
        this(new VaryViewHelper(dataLayout));
    }

    /**
     * The one listener serves both as retry on failure and as the action on an empty list.
     */
    public ListStatusViewHelper(View dataLayout, View.OnClickListener listener) {
        this(new VaryViewHelper(dataLayout));
        this.fallbackListener = listener;
        this.retryListener = listener;
    }

    /**
     * Note the order: the fallback listener comes before the retry listener.
     */
    public ListStatusViewHelper(View dataLayout, View.OnClickListener fallbackListener, View.OnClickListener retryListener) {
        this(new VaryViewHelper(dataLayout));
        this.retryListener = retryListener;
        this.fallbackListener = fallbackListener;
    }

    /**
     * 显示网络错误
     */
    public final void showFail() {
        if (failView == null) {
            failView = inflateFailView();
        }
        // The id button1 in layout_list_fail must be a Button, or this cast throws
        // ClassCastException.
        Button button = (Button) failView.findViewById(R.id.button1);
        if (retryListener == null) {
            button.setVisibility(View.GONE);
        } else {
            button.setOnClickListener(retryListener);
        }
        viewAdapter.showLayout(failView);
    }

    /**
     * 显示列表为空
     */
    public final void showEmpty() {
        if (emptyView == null) {
            emptyView = inflateEmptyView();
        }
        viewAdapter.showLayout(emptyView);
    }

    /**
     * 显示正在加载中
     */
    public final void showLoading() {
        if (loadingView == null) {
            loadingView = inflateLoadingView();
        }

        viewAdapter.showLayout(loadingView);
    }

    public final void showContent() {
        viewAdapter.restoreView();
    }

    protected View inflateFailView() {
        failView = viewAdapter.inflate(R.layout.layout_list_fail);
        return failView;
    }

    protected View inflateEmptyView() {
        // The empty view's button is wired here, at inflation, and not in showEmpty, since the
        // view and its listener are set only once.
        View view = viewAdapter.inflate(R.layout.layout_list_empty);
        Button button = (Button) view.findViewById(R.id.button1);
        if (fallbackListener == null) {
            button.setVisibility(View.GONE);
        } else {
            button.setOnClickListener(fallbackListener);
        }
        emptyView = view;
        return emptyView;
    }

    protected View inflateLoadingView() {
        loadingView = viewAdapter.inflate(R.layout.layout_list_loading_normal);
        return loadingView;
    }

    protected IVaryViewHelper viewAdapter;
    private View.OnClickListener retryListener;
    private View.OnClickListener fallbackListener;
    private View failView;
    private View emptyView;
    private View loadingView;
}
