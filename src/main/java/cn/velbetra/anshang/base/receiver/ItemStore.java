package cn.velbetra.anshang.base.receiver;

/**
 * add appends at the end and push inserts at the front. pop and peek both use the first element,
 * so a push followed by pop returns the pushed item. peek returns null when the store is empty.
 */
public interface ItemStore<T> {

    /**
     * append an element to store
     * @param item new item
     */
    void add(T item);

    /**
     * push an element to first of store
     *
     * @param item new item
     */
    void push(T item);

    /**
     * pop an element from store
     *
     * @return first element if it is exists
     */
    T pop();

    /**
     * check the element if exists in store
     *
     * @param item the element
     * @return true if it is exists
     */
    boolean contains(T item);

    /**
     * clear all content from the store
     */
    void clear();

    /**
     * the store size
     *
     * @return the size
     */
    int size();

    /**
     * trim all redundant elements
     */
    void trim();

    /**
     * check object is empty
     *
     * @return true if container is empty
     */
    boolean isEmpty();

    /**
     * first element on the list
     *
     * @return element if existed, null is not existed
     */
    T peek();

    /**
     * the element at the other end from peek
     *
     * @return the element
     */
    T peekFirst();

    /**
     * remove the element that peek returns
     */
    void removeLast();

    /**
     * remove the given element from store
     *
     * @param item the element
     */
    void remove(T item);
}
