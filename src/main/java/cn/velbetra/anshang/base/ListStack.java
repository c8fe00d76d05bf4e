/*
 * Keeps items in a linked list used as a stack. push appends, peek and removeLast act on the
 * newest end, and peekFirst reads the oldest. Writes are synchronized on the instance, but reads
 * are not.
 */
package cn.velbetra.anshang.base;

import cn.velbetra.anshang.base.receiver.ItemStore;

import java.util.LinkedList;
import java.util.List;

public abstract class ListStack<T> implements ItemStore<T> {
    protected List<T> items = new LinkedList<>();

    public ListStack() {
    }

    @Override
    public boolean isEmpty() {
        return this.items.isEmpty();
    }

    @Override
    public T peek() {
        // On an empty stack get(-1) throws IndexOutOfBoundsException, so callers should check
        // isEmpty first.
        return this.items.get(this.size() - 1);
    }

    @Override
    public T peekFirst() {
        return this.items.get(0);
    }

    @Override
    public synchronized void removeLast() {
        // Removes by value, so if an equal item appears earlier in the list, that earlier copy is
        // removed instead of the last one.
        this.items.remove(this.items.get(this.size() - 1));
    }

    @Override
    public synchronized void remove(T item) {

        this.items.remove(item);
    }

    @Override
    public synchronized void push(T item) {
        this.items.add(item);
    }

    @Override
    public int size() {
        return this.items.size();
    }

    @Override
    public void clear() {
        this.items.clear();
    }

    @Override
    public boolean contains(T t) {
        return this.items.contains(t);
    }
}
