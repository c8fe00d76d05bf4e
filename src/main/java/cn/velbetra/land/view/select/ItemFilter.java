/*
 * Predicate over a list item and its position, true when it passes.
 */
package cn.velbetra.land.view.select;

public interface ItemFilter<T> {
    boolean test(int position, T t);
}
