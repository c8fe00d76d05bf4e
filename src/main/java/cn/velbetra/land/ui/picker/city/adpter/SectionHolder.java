/*
 * Lets the scroll listener read and toggle each row's section header and read its position.
 */
package cn.velbetra.land.ui.picker.city.adpter;

public interface SectionHolder {
    void setHeadVisible(boolean visible);

    boolean isHeadVisible();

    String getHeadTag();

    // 条目根视图的顶部位置
    int getTop();

    // 条目根视图的高度
    int getHeight();
}
