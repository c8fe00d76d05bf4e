/*
 * Adapter for the logistics list that takes pages of entries from the list framework and builds
 * one ItemLogistics per row. notifyDataChanged either replaces the contents on refresh or appends
 * on load-more, then redraws all rows.
 */
package cn.velbetra.land.ui.center.logistics.adapter;

import android.support.annotation.NonNull;

import cn.velbetra.land.model.bean.LogisticsInfo;

import com.shizhefei.mvc.IDataAdapter;

import java.util.ArrayList;
import java.util.List;

import kale.adapter.item.AdapterItem;
import kale.adapter.CommonRcvAdapter;

/**
 * The backing list starts empty and is filled only through notifyDataChanged(data, isRefresh).
 */
public class LogisticsAdapter extends CommonRcvAdapter<LogisticsInfo> implements IDataAdapter<List<LogisticsInfo>> {

    public LogisticsAdapter() {
        super(new ArrayList<LogisticsInfo>());
    }

    @NonNull
    @Override
    public AdapterItem createItem(Object o) {
        // Every row uses the same item type, whatever the argument.
        return new ItemLogistics();
    }

    @Override
    public void notifyDataChanged(List<LogisticsInfo> data, boolean isRefresh) {
        if (isRefresh) {
            getData().clear();
        }
        // Example: with 20 rows held, a refresh with 5 entries leaves 5; a non-refresh call with 5
        // leaves 25.
        getData().addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public boolean isEmpty() {
        return getData().isEmpty();
    }
}
