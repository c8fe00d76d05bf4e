/*
 * A single tab's view contract: selection, expanded state, label text and colors.
 */
package cn.velbetra.land.view.widget.filter.tab;

public interface TabItem {
    void select();
    void deselect();

    boolean isExpanded();

    void setName(String name);

    void setNameNormalColor(boolean normal);

    void setNameOpenColor(boolean open);
}
