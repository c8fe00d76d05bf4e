/*
 * Tracks at most one selected value and its position, with -1 meaning none, and notifies an
 * optional SelectionListener. select always overwrites both and notifies; removeAt and remove
 * clear and notify only when they hit the current selection, by position or by reference.
 */
package cn.velbetra.land.view.select.impl;

import cn.velbetra.land.view.select.Selection;

public class SingleSelection<T> implements Selection<T> {

    private T selected;
    private int position = -1;
    private SelectionListener<T> listener;

    public SingleSelection() {
    }

    public SingleSelection(SelectionListener<T> listener) {
        this.listener = listener;
    }

    /**
     * Notifies even when the same value and position are selected again; null with -1 clears.
     */
    @Override
    public void select(T v, int position) {
        selected = v;
        this.position = position;
        if (listener != null) {
            listener.onSelectionChanged(selected, position);
        }
    }

    @Override
    public T getSelected() {
        return selected;
    }

    @Override
    public int getSelectedPosition() {
        return position;
    }

    /**
     * Positions are not shifted: with position 5 selected, removeAt(2) keeps position 5.
     */
    @Override
    public void removeAt(int position1) {
        if (position == position1) {
            selected = null;
            position = -1;
            if (listener != null) {
                listener.onSelectionChanged(selected, position);
            }
        }
    }

    /**
     * Compares by reference, not equals, so an equal but different object leaves the selection in
     * place.
     */
    @Override
    public void remove(T t) {

        if (selected == t){
            selected = null;
            position = -1;
            if (listener != null) {
                listener.onSelectionChanged(selected, position);
            }
        }
    }

    public SelectionListener getListener() {
        return listener;
    }

    public void setListener(SelectionListener<T> listener) {
        this.listener = listener;
    }


    public interface SelectionListener<T> {
        void onSelectionChanged(T selected, int position);
    }
}
