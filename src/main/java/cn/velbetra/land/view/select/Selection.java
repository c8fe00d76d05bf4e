package cn.velbetra.land.view.select;

/**
 * Tracks one chosen value and its position; -1 means nothing chosen.
 */
public interface Selection<T> {
    /**
     * Selects a value at the given position; null with -1 clears the selection.
     * @param value the value to select
     */
    void select(T value, int position);

    /**
     * @return the value that is currently selected
     */
    T getSelected();

    int getSelectedPosition();

    void removeAt(int position);

    void remove(T t);
}
