/*
 * Abstract row type whose subclasses supply the layout, the view lookup, the listeners and
 * per-position binding. selector stays null until attach is called.
 */
package cn.velbetra.land.view.tool;

import android.view.View;

import cn.velbetra.land.view.widget.selection.SelectorAdapter;

/**
 * SelectorAdapter 的一行：子类给出布局、找控件、设监听、绑定数据；selector 是所在适配器的选择状态
 */
public abstract class ItemHolder<T> {

    protected SelectorAdapter.Selector<T> selector;

    public void attach(SelectorAdapter.Selector<T> selector) {
        this.selector = selector;
    }

    public abstract int getLayoutId();

    public abstract void initView(View view);

    public abstract void setListeners();

    public abstract void bind(T data, int position);
}
