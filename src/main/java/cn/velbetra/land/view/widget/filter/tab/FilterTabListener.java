/*
 * Callback a tab bar implements; per-tab calls take the position, while reset and setContentView
 * act on the whole bar.
 */
package cn.velbetra.land.view.widget.filter.tab;

import cn.velbetra.land.view.widget.filter.BaseFilterContentView;

public interface FilterTabListener {

    void setTabName(int position, String tabName);

    void setTabNormalColor(int position, boolean normal);

    void setTabOpenColor(int position, boolean open);

    void reset();

    void setContentView(BaseFilterContentView contentView);
}
