/*
 * Backs the result list: one growing list of BaseCenterModel rows, all drawn by a single row type
 * that the CenterType chooses. The data controller sends each page to notifyDataChanged, which
 * replaces or appends rows.
 */
package cn.velbetra.land.ui.center.search.adapter;

import android.support.annotation.NonNull;

import cn.velbetra.land.model.bean.BaseCenterModel;
import cn.velbetra.land.ui.center.ice.adpater.ItemIceFilling;
import cn.velbetra.land.ui.center.oil.adapter.ItemOilCharge;
import cn.velbetra.land.ui.center.search.CenterType;
import cn.velbetra.land.ui.center.storage.adapter.ItemStorage;

import com.shizhefei.mvc.IDataAdapter;

import java.util.ArrayList;
import java.util.List;

import kale.adapter.item.AdapterItem;
import kale.adapter.CommonRcvAdapter;

public class CenterListAdapter extends CommonRcvAdapter<BaseCenterModel> implements IDataAdapter<List<BaseCenterModel>> {

    private CenterType centerType = CenterType.STORAGE;

    /**
     * Starts with an empty list that later pages fill.
     */
    public CenterListAdapter(CenterType centerType) {
        super(new ArrayList<BaseCenterModel>());
        this.centerType = centerType;
    }

    /**
     * Ignores the row object; every row uses the item for centerType, and Logistics and STORAGE
     * both get ItemStorage.
     */
    @NonNull
    @Override
    public AdapterItem createItem(Object object) {
        AdapterItem item = null;
        switch (centerType) {
            case ICE:
                item = new ItemIceFilling();
                break;
            case OIL:
                item = new ItemOilCharge();
                break;
            default:
                item = new ItemStorage();
                break;
        }
        return item;
    }

    /**
     * A refresh of 20 rows replaces what was shown; a later load-more of 12 appends them, for 32
     * rows.
     */
    @Override
    public void notifyDataChanged(List<BaseCenterModel> data, boolean isRefresh) {
        // Only a refresh clears first, so a load-more keeps the rows already shown.
        if (isRefresh) {
            getData().clear();
        }
        getData().addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Empty is judged by the backing list, so it is true after search() clears it and before the
     * first page arrives.
     */
    @Override
    public boolean isEmpty() {
        return getData().isEmpty();
    }
}
