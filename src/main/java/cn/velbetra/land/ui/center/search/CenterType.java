/*
 * Names the kinds of center a search can target, which choose the hint, data source and row
 * layout.
 */
package cn.velbetra.land.ui.center.search;

public enum CenterType {
    ICE,
    OIL,
    STORAGE,
    Logistics
}
