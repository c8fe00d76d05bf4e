/*
 * Base fragment for one filter panel, bound to a FilterTabHolder, with show, hide and close hooks
 * that BaseFilterContentView calls; the hooks are empty for subclasses to override.
 */
package cn.velbetra.land.view.widget.filter;

import cn.velbetra.anshang.base.page.BaseFragment;
import cn.velbetra.land.view.widget.filter.tab.FilterTabHolder;
import cn.velbetra.land.view.widget.filter.tab.FilterContent;

public abstract class FilterPanel<T> extends BaseFragment implements FilterContent<T> {
    protected FilterTabHolder<T> container;

    @Override
    public void bindHolder(FilterTabHolder<T> container) {
        this.container = container;
    }

    public void onShown() {

    }

    public void onHidden() {

    }

    public void onClosed() {

    }

    /**
     * Needs bindHolder to have run, since it forwards to the bound holder.
     */
    public void reset() {
        this.container.reset();
    }


    /**
     * Decides whether a tab may open this panel; BaseFilterContentView.isItemShown returns false
     * while this is false.
     */
    public abstract boolean hasContent();
}
