/*
 * Stores and restores, through SpUtils, which modules appear and in what order. The module type
 * chooses a default list, and a saved order replaces it once present: getModules rebuilds the list
 * from all modules and rearranges it to match the saved names. saveModuleType deletes the saved
 * order so the new type's default applies again.
 */
package cn.velbetra.land.ui.module;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import utils.SpUtils;

public class ModuleHelper {

    public static final int TYPE_SIMPLE = 2;
    public static final int TYPE_FULL = 3;

    private static final String KEY_MODULE_TYPE = "moduleType";
    private static final String KEY_MODULES = "modules";

    public static void saveModuleType(Context context, int type) {
        SpUtils.remove(context, KEY_MODULES);
        SpUtils.putInt(context, KEY_MODULE_TYPE, type);
    }

    public static boolean isRoleSelected(Context context) {
        // The -1 default marks that no module type has been stored.
        return SpUtils.getInt(context, KEY_MODULE_TYPE, -1) != -1;
    }

    public static List<TabRow> getModules(Context context) {
        String value = SpUtils.getString(context, KEY_MODULES, (String) null);
        List<TabRow> modules = null;
        if (value == null) {
            int type = SpUtils.getInt(context, KEY_MODULE_TYPE, TYPE_FULL);
            switch (type) {
                case TYPE_SIMPLE:
                    modules = getSimpleModules();
                    break;
                default:
                    modules = getAllModules();
                    break;
            }
        } else {
            modules = getAllModules();
            // move each saved name to its saved position
            String[] strings = value.split(",");
            // split drops the trailing empty entry left by saveModules' final comma. Example:
            // saved "Weather,PDDCenter," with full order PDDCenter, Financial, Insurance, Weather,
            // and so on. At i=0, indexes 0 and 3 swap, giving Weather, Financial, Insurance,
            // PDDCenter. At i=1, indexes 1 and 3 swap, giving Weather, PDDCenter, Insurance,
            // Financial. A name that matches no constant leaves its slot unchanged.
            for (int i = 0; i < strings.length; i++) {
                String row = strings[i];
                for (int j = i; j < modules.size(); j++) {
                    if (row.equals(modules.get(j).name()) && i != j) {
                        Collections.swap(modules, i, j);
                        break;
                    }
                }
            }
        }

        return modules;
    }

    public static int getModuleType(Context context) {
        return SpUtils.getInt(context, KEY_MODULE_TYPE, TYPE_FULL);
    }

    public static List<TabRow> getTopModules(Context context, int count) {
        List<TabRow> modules = getModules(context);
        // The result is a view of the freshly built list and has at most count entries.
        List<TabRow> result = modules.subList(0, Math.min(count, modules.size()));
        return result;
    }

    public static List<TabRow> getTabRows(Context context) {
        List<TabRow> modules = getTopModules(context, 7);
        // More is appended after the first seven modules, so the tab rows number at most eight,
        // with More last.
        modules.add(TabRow.More);
        return modules;
    }

    public static void saveModules(Context context, List<TabRow> rows) {
        StringBuilder value = new StringBuilder();
        for (TabRow row : rows) {
            // More is left out of the stored order and is added back only by getTabRows.
            if (row == TabRow.More) continue;
            value.append(row.name()).append(",");
        }
        SpUtils.putString(context, KEY_MODULES, value.toString());
    }

    public static List<TabRow> getAllModules() {
        List<TabRow> modules = new ArrayList<>();
        for (TabRow row : TabRow.values()) {
            if (row == TabRow.More) continue;
            modules.add(row);
        }
        return modules;
    }

    public static List<TabRow> getSimpleModules() {
        List<TabRow> modules = new ArrayList<>();
        modules.add(TabRow.PDDCenter);
        modules.add(TabRow.Financial);
        modules.add(TabRow.Insurance);
        modules.add(TabRow.Storage);
        modules.add(TabRow.Weather);
        modules.add(TabRow.PartnerApply);
        modules.add(TabRow.MarketAndPrice);
        modules.add(TabRow.OceanEnter);
        modules.add(TabRow.Shop);
        modules.add(TabRow.WIFI);
        return modules;
    }

}
