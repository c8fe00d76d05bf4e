/*
 * Receives reset and apply actions from a filter panel.
 */
package cn.velbetra.land.ui.pdd.list;

public interface FilterListener {
  void onFilterReset();
  void onFilterApply();
}
