/*
 * Holds the listings for a RecyclerView and serves as the data adapter for the shizhefei MVC
 * helper. Each item is drawn by a fresh ItemPD, and notifyDataChanged either replaces the list on
 * refresh or appends a newly loaded page, then redraws everything.
 */
package cn.velbetra.land.ui.pdd.list.adapter;

import android.support.annotation.NonNull;

import cn.velbetra.anshang.emun.PDType;
import cn.velbetra.land.model.bean.BaseSDInfo;

import java.util.ArrayList;
import java.util.List;

import kale.adapter.CommonRcvAdapter;

public class PDListAdapter extends CommonRcvAdapter<BaseSDInfo> implements com.shizhefei.mvc.IDataAdapter<List<BaseSDInfo>> {

    private PDType pdType;

    public PDListAdapter() {
        super(new ArrayList<BaseSDInfo>());
    }

    @Override
    @NonNull
    public kale.adapter.item.AdapterItem createItem(Object data) {
        // ItemPD works out demand or supply from each item's class, so one item type serves both.
        return new ItemPD();
    }

    @Override
    public void notifyDataChanged(List<BaseSDInfo> data, boolean isRefresh) {
        if (isRefresh) {
            getData().clear();
        }
        getData().addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public boolean isEmpty() {
        return getData().isEmpty();
    }
}
