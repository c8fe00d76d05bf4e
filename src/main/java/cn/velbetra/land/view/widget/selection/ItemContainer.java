/*
 * Contract for a set of selected items keyed by position, with a listener told of each add and
 * removal; SingleSelection holds at most one item, SparseItemContainer any number.
 */
package cn.velbetra.land.view.widget.selection;

public interface ItemContainer<T> {
    void setListener(Listener<T> l);

    void put(T item, int position);

    void removeAt(int position);

    boolean contains(T item);

    boolean hasIndex(int position);

    int size();

    /**
     * 监听选择的item被移除或添加的事件
     */
    interface Listener<T> {
        void onRemoved(int position, T item);

        void onAdded(int position, T item);
    }
}
