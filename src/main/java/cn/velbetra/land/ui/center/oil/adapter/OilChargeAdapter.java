/*
 * Adapter for the oil-station list that receives pages of entries from the list framework and
 * creates one ItemOilCharge per row. notifyDataChanged replaces the contents on refresh or appends
 * on load-more, then redraws every row.
 */
package cn.velbetra.land.ui.center.oil.adapter;

import android.support.annotation.NonNull;

import cn.velbetra.land.model.bean.OilChargeInfo;

import com.shizhefei.mvc.IDataAdapter;

import java.util.ArrayList;
import java.util.List;

import kale.adapter.item.AdapterItem;
import kale.adapter.CommonRcvAdapter;

/**
 * The backing list starts empty and is filled only through notifyDataChanged(data, isRefresh).
 */
public class OilChargeAdapter extends CommonRcvAdapter<OilChargeInfo> implements IDataAdapter<List<OilChargeInfo>> {

    public OilChargeAdapter() {
        super(new ArrayList<OilChargeInfo>());
    }

    @NonNull
    @Override
    public AdapterItem createItem(Object o) {
        // All rows share one item type, whatever the argument.
        return new ItemOilCharge();
    }

    @Override
    public void notifyDataChanged(List<OilChargeInfo> data, boolean isRefresh) {
        if (isRefresh) {
            getData().clear();
        }
        // Example: 20 rows plus a load-more of 20 gives 40; a refresh of 20 gives 20.
        getData().addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public boolean isEmpty() {
        return getData().isEmpty();
    }
}
