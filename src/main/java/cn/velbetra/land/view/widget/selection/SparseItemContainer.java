/*
 * Keeps selected items in a SparseArray keyed by position, notifies the listener after each put
 * and removal, and can copy the items out in ascending position order.
 */
package cn.velbetra.land.view.widget.selection;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public class SparseItemContainer<T> implements ItemContainer<T> {
    private SparseArray<T> items;
    private Listener<T> listener;


    public SparseItemContainer() {
        items = new SparseArray<>();
    }

    @Override
    public void setListener(Listener<T> l) {
        this.listener = l;
    }

    @Override
    public void put(T item, int position) {
        // An item already at that position is replaced silently, and onAdded is still called with
        // no onRemoved for the old item.
        items.put(position, item);
        if (listener != null) {
            listener.onAdded(position, item);
        }
    }

    @Override
    public boolean contains(T item) {
        // SparseArray.indexOfValue compares with ==, so contains finds only the same instance.
        return items.indexOfValue(item) != -1;
    }

    @Override
    public void removeAt(int position) {
        // Removing an empty position still notifies the listener, passing null as the item.
        T item = items.get(position);
        items.remove(position);
        if (listener != null) {
            listener.onRemoved(position, item);
        }
    }


    @Override
    public boolean hasIndex(int position) {
        // A position stored with a null item counts as absent here, although size includes it.
        return items.get(position) != null;
    }

    @Override
    public int size() {
        return items.size();
    }

    public List<T> toList() {
        List<T> result = new ArrayList<>();
        // valueAt walks keys in ascending order, so items put at positions 5, 1 and 3 come out in
        // the order 1, 3, 5.
        for (int i = 0; i < items.size(); i++) {
            result.add(items.valueAt(i));
        }
        return result;
    }
}
