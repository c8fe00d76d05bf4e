package cn.velbetra.land.ui.center.oil.adapter;

import android.support.annotation.NonNull;

import cn.velbetra.land.model.bean.OilChargeInfo;

import com.shizhefei.mvc.b_2;

import java.util.ArrayList;
import java.util.List;

import kale.adapter.a.a_2;
import kale.adapter.e;

/**
 * The backing list starts empty and is filled only through a(data, isRefresh).
 */
public class OilChargeAdapter extends e<OilChargeInfo> implements b_2<List<OilChargeInfo>> {

    public OilChargeAdapter() {
        super(new ArrayList<OilChargeInfo>());
    }

    @NonNull
    @Override
    public a_2 createItem(Object o) {
        return new ItemOilCharge();
    }

    @Override
    public void a(List<OilChargeInfo> data, boolean isRefresh) {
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
