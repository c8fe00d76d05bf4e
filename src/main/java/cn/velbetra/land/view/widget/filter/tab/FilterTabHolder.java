/*
 * Ties one tab position to a shared tab callback and content view. A filter page can rename or
 * recolor its own tab, close the whole filter, and pass chosen values to one listener.
 */
package cn.velbetra.land.view.widget.filter.tab;

import cn.velbetra.land.view.widget.filter.BaseFilterContentView;

public class FilterTabHolder<T> {

    private int tabIndex;
    private FilterTabListener tab;
    private BaseFilterContentView contentView;
    private ValueListener<T> listener;

    public FilterTabHolder(int tabIndex, FilterTabListener tab, BaseFilterContentView contentView) {
        this.tabIndex = tabIndex;
        this.tab = tab;
        this.contentView = contentView;
    }

    public void setName(String name) {
        tab.setTabName(tabIndex, name);
    }

    public void setNormalColor(boolean normal) {
        tab.setTabNormalColor(tabIndex, normal);
    }

    public void setOpenColor(boolean open) {
        tab.setTabOpenColor(tabIndex, open);
    }

    /**
     * Resets the whole tab bar through the callback, not just this tab, then hides whatever
     * content is showing.
     */
    public void reset() {
        tab.reset();
        contentView.hideCurrent();
    }

    /**
     * Values are dropped silently while no listener is set.
     */
    public void dispatchValue(T value) {
        if (listener != null) {
            listener.accept(value);
        }
    }

    public ValueListener<T> getListener() {
        return listener;
    }

    public void setListener(ValueListener<T> listener) {
        this.listener = listener;
    }

    public interface ValueListener<T> {
        void accept(T value);
    }
}
