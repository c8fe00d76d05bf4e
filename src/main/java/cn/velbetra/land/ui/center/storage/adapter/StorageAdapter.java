/*
 * RecyclerView adapter for storage rows, backed by its own ArrayList and also serving as the list
 * framework's data adapter. Every row is built by ItemStorage; a refresh replaces the data and any
 * other load appends to it.
 */
package cn.velbetra.land.ui.center.storage.adapter;

import android.support.annotation.NonNull;

import cn.velbetra.land.model.bean.StorageInfo;

import com.shizhefei.mvc.IDataAdapter;

import java.util.ArrayList;
import java.util.List;

import kale.adapter.CommonRcvAdapter;

public class StorageAdapter extends CommonRcvAdapter<StorageInfo> implements IDataAdapter<List<StorageInfo>> {

    public StorageAdapter() {
        super(new ArrayList<StorageInfo>());
    }

    @NonNull
    @Override
    public kale.adapter.item.AdapterItem createItem(Object o) {
        return new ItemStorage();
    }

    @Override
    public void notifyDataChanged(List<StorageInfo> data, boolean isRefresh) {
        if (isRefresh) {
            getData().clear();
        }
        // New rows are appended after the clear done on refresh, so a refresh with 20 items
        // followed by a load-more with 20 leaves 40 rows.
        getData().addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public boolean isEmpty() {
        return getData().isEmpty();
    }
}
