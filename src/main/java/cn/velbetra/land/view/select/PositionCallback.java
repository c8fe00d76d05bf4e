package cn.velbetra.land.view.select;

/**
 * Receives the clicked position together with its item.
 */
public interface PositionCallback<T> {
    void onItemClick(int position, T item);
}
