// Stand-in for cn.xuzhijun.refresh (the author's own refresh module, not in the tree): the list
// footer that the callers name by its ProGuard name cn.xuzhijun.refresh.c.a; its real name is not
// known, so it is named here after its role, beside RefreshViewHolder.
package cn.xuzhijun.refresh.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.xuzhijun.refresh.DisplayUtils;

import com.shizhefei.mvc.ILoadViewFactory;

/**
 * The load-more footer, built in code: a spinner while the next page loads, "no more" at the end,
 * and a tap to load (or retry) otherwise.
 */
public class LoadMoreViewHolder implements ILoadViewFactory.ILoadMoreView {

    private ProgressBar progressBar;
    private TextView textView;
    private View footerView;
    private OnClickListener onClickLoadMoreListener;

    @Override
    public void init(ILoadViewFactory.FootViewAdder footViewHolder, OnClickListener onClickLoadMoreListener) {
        Context context = footViewHolder.getContentView().getContext();
        this.onClickLoadMoreListener = onClickLoadMoreListener;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        int padding = DisplayUtils.dpToPx(12);
        layout.setPadding(0, padding, 0, padding);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        layout.addView(progressBar);
        textView = new TextView(context);
        textView.setPadding(DisplayUtils.dpToPx(8), 0, 0, 0);
        layout.addView(textView);
        footerView = footViewHolder.addFootView(layout);
        showNormal();
    }

    @Override
    public void showNormal() {
        show(false, "点击加载更多", true);
    }

    @Override
    public void showLoading() {
        show(true, "正在加载…", false);
    }

    @Override
    public void showNomore() {
        show(false, "没有更多了", false);
    }

    @Override
    public void showFail(Exception e) {
        show(false, "加载失败，点击重试", true);
    }

    private void show(boolean loading, String text, boolean clickable) {
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        textView.setText(text);
        footerView.setOnClickListener(clickable ? onClickLoadMoreListener : null);
        footerView.setClickable(clickable);
    }
}
