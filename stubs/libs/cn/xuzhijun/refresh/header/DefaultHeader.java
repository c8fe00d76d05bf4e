// Stand-in for cn.xuzhijun.refresh (the author's own refresh module, not in the tree): header.DefaultHeader.
package cn.xuzhijun.refresh.header;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.xuzhijun.refresh.DisplayUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * The refresh header, built in code: a spinner and a line of text that follow the pull. It tells
 * its HeaderListener when it starts to show and when it is hidden again.
 */
public class DefaultHeader extends LinearLayout implements PtrUIHandler {

    private final ProgressBar progressBar;
    private final TextView textView;
    private HeaderListener headerListener;

    public DefaultHeader(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = DisplayUtils.dpToPx(15);
        setPadding(0, padding, 0, padding);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setVisibility(GONE);
        addView(progressBar);
        textView = new TextView(context);
        textView.setPadding(DisplayUtils.dpToPx(8), 0, 0, 0);
        textView.setText("下拉刷新");
        addView(textView);
    }

    public void setHeaderListener(HeaderListener headerListener) {
        this.headerListener = headerListener;
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        progressBar.setVisibility(GONE);
        textView.setText("下拉刷新");
        if (headerListener != null) {
            headerListener.onHeaderHide();
        }
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        progressBar.setVisibility(GONE);
        textView.setText("下拉刷新");
        if (headerListener != null) {
            headerListener.onHeaderShow();
        }
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        progressBar.setVisibility(VISIBLE);
        textView.setText("正在刷新…");
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        progressBar.setVisibility(GONE);
        textView.setText("刷新完成");
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
            textView.setText(ptrIndicator.getCurrentPosY() >= frame.getOffsetToRefresh() ? "释放刷新" : "下拉刷新");
        }
    }

    public interface HeaderListener {

        void onHeaderShow();

        void onHeaderHide();
    }
}
