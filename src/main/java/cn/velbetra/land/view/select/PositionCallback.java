package cn.velbetra.land.view.select;

/**
 * Receives the new position together with the item passed as finger.
 */
public interface PositionCallback<T> {
    void onPositionChanged(int position, T finger);
}
