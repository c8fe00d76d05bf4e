/*
 * Swaps a target view for a fail, head or loading view through an IVaryViewHelper, and hide
 * restores the original content. Each state view is inflated on its first show and cached in its
 * field, so later calls show the same instance again. The click listeners for the fail button and
 * the head view come from the constructors; the two-argument constructor uses one listener for
 * both.
 */
package cn.velbetra.land.ui.contact;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import cn.velbetra.anshang.R;

public class ContactStateHelper {

    protected com.shizhefei.view.vary.IVaryViewHelper layoutManager;
    private View failView;
    private View loadingView;
    private View.OnClickListener retryListener;

    private View headView;
    private View.OnClickListener headClickListener;

    public ContactStateHelper(View targetView) {
        this(new com.shizhefei.view.vary.VaryViewHelper(targetView));
    }

    public ContactStateHelper(View targetView, View.OnClickListener headClickListener) {
        this(new com.shizhefei.view.vary.VaryViewHelper(targetView));
        this.headClickListener = headClickListener;
        retryListener = headClickListener;
    }

    public ContactStateHelper(View targetView, View.OnClickListener headClickListener, View.OnClickListener retryListener) {
        this(new com.shizhefei.view.vary.VaryViewHelper(targetView));
        this.retryListener = retryListener;
        this.headClickListener = headClickListener;
    }


    public ContactStateHelper(com.shizhefei.view.vary.IVaryViewHelper layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * 失败的时候对应的View
     */
    public final void showFail() {
        if (failView == null) {
            failView = createFailView("");
        }
        layoutManager.showLayout(failView);
    }

    /**
     * 失败的时候对应的View
     */
    public final void showFail(String tip) {
        // Only the call that first inflates the fail view uses tip. Once the view is cached, later
        // tips leave the button as it was, and so does the no-argument showFail.
        if (failView == null) {
            failView = createFailView(tip);
        }
        layoutManager.showLayout(failView);
    }

    /**
     * 顶部的View
     */
    public final void showHead() {
        if (headView == null) {
            headView = createHeadView("");
        }
        layoutManager.showLayout(headView);
    }

    /**
     * 顶部的View
     */
    public final void showHead(String buttonContent) {
        // buttonContent is handed to createHeadView, which does not read it.
        if (headView == null) {
            headView = createHeadView(buttonContent);
        }
        layoutManager.showLayout(headView);
    }

    /**
     * 正在加载的时候对应的View
     */
    public final void showLoading() {
        if (loadingView == null) {
            loadingView = createLoadingView();
        }
        layoutManager.showLayout(loadingView);
    }

    /**
     * 回复最初界面
     */
    public final void hide() {
        layoutManager.restoreView();
    }

    protected View createFailView(String buttonContent) {
        View failView = layoutManager.inflate(R.layout.layout_list_fail);
        Button btn = (Button) failView.findViewById(R.id.button1);
        // A null or empty buttonContent hides the button. For example, the first showFail() passes
        // an empty string, so that cached fail view never shows a button.
        if (TextUtils.isEmpty(buttonContent)) {
            btn.setVisibility(View.GONE);
        } else {
            btn.setVisibility(View.VISIBLE);
            btn.setText(buttonContent);
        }
        // The listener is attached when the view is first built. It is null when a one-argument
        // constructor was used, which leaves the button without a listener.
        btn.setOnClickListener(retryListener);
        this.failView = failView;
        return this.failView;
    }

    protected View createHeadView(String buttonContent) {
        View headView = layoutManager.inflate(R.layout.item_contact_head);
        headView.setOnClickListener(headClickListener);
        this.headView = headView;
        return this.headView;
    }

    protected View createLoadingView() {
        loadingView = layoutManager.inflate(R.layout.layout_list_loading_normal);
        return loadingView;
    }

}
