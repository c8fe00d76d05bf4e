/*
 * Holds at most one selected item and its position; a new put replaces the previous item and
 * reports only the addition.
 */
package cn.velbetra.land.view.widget.selection;

public class SingleSelection<T> implements ItemContainer<T> {
    private T selected;
    private int selectedIndex = -1;
    private Listener<T> listener;
    private boolean enabled = true;

    @Override
    public void put(T item, int position) {
        // Re-selecting the current position, or any put while disabled, is a no-op with no
        // callback. For example, put(a, 2) then put(b, 2) keeps a, while put(b, 3) makes b
        // selected at 3 with no onRemoved for a.
        if (enabled && position != this.selectedIndex) {
            this.selectedIndex = position;
            this.selected = item;
            if (listener != null) {
                listener.onAdded(position, item);
            }
        }
    }

    @Override
    public boolean contains(T item) {
        // Compares by reference, not equals.
        return this.selected == item;
    }

    /**
     * Does nothing, so through this interface the selection can only be replaced, never cleared.
     */
    @Override
    public void removeAt(int position) {

    }

    @Override
    public boolean hasIndex(int position) {
        return this.selectedIndex == position;
    }

    @Override
    public void setListener(Listener<T> l) {
        this.listener = l;
    }

    @Override
    public int size() {
        // Counts from the item, not the index, so put(null, 4) leaves size 0 while hasIndex(4) is
        // true.
        return selected == null ? 0 : 1;
    }

    public T getSelected() {
        return selected;
    }

    public void setEnabled(boolean enabled) {
        this.enabled=enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
