/*
 * Switches a data layout between loading, empty, failure and its own content through an
 * IVaryViewHelper. Each status view is inflated from an item layout on first use and then reused
 * for later calls. showFail also wires the retry button of the failure view, or hides it when no
 * listener was given.
 */
package cn.velbetra.land.event;

import android.view.View;
import android.widget.TextView;

import cn.velbetra.anshang.R;

import com.shizhefei.view.vary.IVaryViewHelper;
import com.shizhefei.view.vary.VaryViewHelper;

public class ItemStatusViewHelper {

    public ItemStatusViewHelper(IVaryViewHelper adapter) {
        this.viewAdapter = adapter;
    }

    public ItemStatusViewHelper(View dataLayout) {
        this(new VaryViewHelper(dataLayout));
    }

    /**
     * The one listener is stored as both the retry and the fallback listener.
     */
    public ItemStatusViewHelper(View dataLayout, View.OnClickListener fallbackListener) {
        this(new VaryViewHelper(dataLayout));
        this.fallbackListener = fallbackListener;
        this.retryListener = fallbackListener;
    }
    /**
     * 显示网络错误
     */
    public final void showFail() {
        // Inflated once; later calls reuse the same view together with its button setup.
        if (failView == null) {
            failView = inflateFailView();
        }
        // The view with id button1 in the failure layout must be a TextView, or this cast throws.
        TextView button = (TextView) failView.findViewById(R.id.button1);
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
        // Brings back the original data layout in place of whichever status view was showing.
        viewAdapter.restoreView();
    }

    /**
     * Callers assign the returned view to the field as well, so an override must return the view
     * it inflated.
     */
    protected View inflateFailView() {
        failView = viewAdapter.inflate(R.layout.layout_item_fail);
        return failView;
    }

    protected View inflateEmptyView() {
        emptyView = viewAdapter.inflate(R.layout.layout_item_empty);
        return emptyView;
    }

    protected View inflateLoadingView() {
        loadingView = viewAdapter.inflate(R.layout.layout_item_loading);
        return loadingView;
    }

    protected IVaryViewHelper viewAdapter;
    private View.OnClickListener retryListener;
    private View.OnClickListener fallbackListener;
    private View failView;
    private View emptyView;
    private View loadingView;
}
