package cn.velbetra.land.ui.center.logistics.adapter;

import android.support.annotation.NonNull;

import cn.velbetra.land.model.bean.LogisticsInfo;

import com.shizhefei.mvc.b_2;

import java.util.ArrayList;
import java.util.List;

import kale.adapter.a.a_2;
import kale.adapter.e;

/**
 * The backing list starts empty and is filled only through a(data, isRefresh).
 */
public class LogisticsAdapter extends e<LogisticsInfo> implements b_2<List<LogisticsInfo>> {

    public LogisticsAdapter() {
        super(new ArrayList<LogisticsInfo>());
    }

    @NonNull
    @Override
    public a_2 createItem(Object o) {
        return new ItemLogistics();
    }

    @Override
    public void a(List<LogisticsInfo> data, boolean isRefresh) {
        // A refresh replaces all rows, and an empty refresh leaves the list empty. Otherwise the
        // new page is appended.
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
