/*
 * Flattens a province tree into the two parallel name lists a PickerDialog takes: province names
 * at the first level and, at the same index, that province's city names at the second. Both lists
 * are fields reused across calls and cleared first, so each call with data replaces the picker's
 * options rather than adding to them. A null or empty province list returns at once and leaves the
 * fields and the picker untouched.
 */
package cn.velbetra.land.ui.pdd.published.publish.publish.place;

import cn.velbetra.anshang.emun.PDType;
import cn.velbetra.land.model.bean.AreaCity;
import cn.velbetra.land.model.bean.AreaDock;
import cn.velbetra.land.model.bean.AreaProv;
import cn.velbetra.land.view.dialog.PickerDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 将省市数据填充到选择器的绑定器
 */
public class PlaceListBinder {
  /**
   * Province names; index i here matches index i of cityNames.
   */
  private List<String> populate = new ArrayList<>();
  private List<List<String>> cityNames = new ArrayList<>();

  public void populate(PickerDialog picker, List<AreaProv> provinces) {
    if (provinces == null || provinces.size() == 0) return;
    populate.clear();
    cityNames.clear();
    for (AreaProv prov : provinces) {
      List<String> cities = new ArrayList<>();
      if (prov.getChild() != null && prov.getChild().size() > 0) {
        List<List<String>> dockings = new ArrayList<>();
        for (AreaCity city : prov.getChild()) {
          cities.add(city.getName());
          if (city.getChild() != null && city.getChild().size() > 0) {
            List<String> docking = new ArrayList<>();
            for (AreaDock dock : city.getChild()) {
              docking.add(dock.getName());
            }
            dockings.add(docking);
          }
        }
      }
      // Every province gets a city list, empty when it has no city. For example, provinces with 3,
      // 0 and 2 cities give [[3 names], [], [2 names]].
      cityNames.add(cities);
      populate.add(prov.getName());
    }
    picker.setOptions(populate, cityNames);
  }

  /**
   * Builds the same province-to-city lists as populate, with an empty city list for a province
   * that has no children.
   */
  public void populateByType(PDType type, PickerDialog picker, List<AreaProv> provinces) {
    if (provinces == null || provinces.size() == 0) return;
    populate.clear();
    cityNames.clear();
    for (AreaProv prov : provinces) {
      List<String> cities = new ArrayList<>();
      if (prov.getChild() != null && prov.getChild().size() > 0) {
        for (AreaCity city : prov.getChild()) {
          cities.add(city.getName());
        }
      }
      cityNames.add(cities);
      populate.add(prov.getName());
    }
    picker.setOptions(populate, cityNames);
  }
}
