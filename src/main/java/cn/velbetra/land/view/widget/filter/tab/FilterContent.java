/*
 * Contract for a filter page bound to a tab holder.
 */
package cn.velbetra.land.view.widget.filter.tab;

public interface FilterContent<T> {

    void bindHolder(FilterTabHolder<T> holder);

    String getTitle();

    int getIndex();
}
