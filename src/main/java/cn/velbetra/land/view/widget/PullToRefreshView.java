/*
 * Adds two thin wrappers over the PtrFrameLayout methods addPtrUIHandler and setPullToRefresh; the
 * constructors pass straight through.
 */
package cn.velbetra.land.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.xuzhijun.refresh.header.DefaultHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 下拉刷新控件：PtrFrameLayout加上刷新头
 */
public class PullToRefreshView extends PtrFrameLayout {

    public PullToRefreshView(Context context) {
        super(context);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 刷新头跟随下拉状态变化
     */
    public void attachHeader(DefaultHeader header) {
        addPtrUIHandler(header);
    }

    /**
     * 开启后下拉到刷新位置即开始刷新，不必松手
     */
    public void setAutoRefreshEnabled(boolean enabled) {
        // With it off, refresh starts only when the user releases past the threshold.
        setPullToRefresh(enabled);
    }
}
