package cn.velbetra.land.ui.center.storage.adapter;

import android.support.annotation.NonNull;

import cn.velbetra.land.model.bean.StorageInfo;

import com.shizhefei.mvc.b_2;

import java.util.ArrayList;
import java.util.List;

import kale.adapter.e;

/**
 * Every row uses ItemStorage, whatever item is passed to createItem.
 */
public class StorageAdapter extends e<StorageInfo> implements b_2<List<StorageInfo>> {

    public StorageAdapter() {
        super(new ArrayList<StorageInfo>());
    }

    @NonNull
    @Override
    public kale.adapter.a.a_2 createItem(Object o) {
        return new ItemStorage();
    }

    @Override
    public void a(List<StorageInfo> data, boolean isRefresh) {
        // A refresh replaces the rows, and any other page is appended. Either way the whole list
        // is redrawn.
        if (isRefresh) {
            a().clear();
        }
        a().addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public boolean isEmpty() {
        return a().isEmpty();
    }
}
