/*
 * Floating header state, namely visibility, current section tag and vertical offset, which the
 * scroll listener updates.
 */
package cn.velbetra.land.ui.picker.city.adpter;

import android.view.View;

public interface StickyHeader<T> {
    View getHeaderView();

    int getState();

    void setState(int state);

    T getCurrentTag();

    void setCurrentTag(T tag);

    int getOffset();

    void setOffset(int offset);

}
