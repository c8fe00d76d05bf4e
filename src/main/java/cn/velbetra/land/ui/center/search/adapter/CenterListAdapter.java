package cn.velbetra.land.ui.center.search.adapter;

import android.support.annotation.NonNull;

import cn.velbetra.land.model.bean.BaseCenterModel;
import cn.velbetra.land.ui.center.ice.adpater.ItemIceFilling;
import cn.velbetra.land.ui.center.oil.adapter.ItemOilCharge;
import cn.velbetra.land.ui.center.search.CenterType;
import cn.velbetra.land.ui.center.storage.adapter.ItemStorage;

import com.shizhefei.mvc.b_2;

import java.util.ArrayList;
import java.util.List;

import kale.adapter.a.a_2;
import kale.adapter.e;

/**
 * Every row uses the same item view, chosen from the center type. Logistics and STORAGE share
 * ItemStorage.
 */
public class CenterListAdapter extends e<BaseCenterModel> implements b_2<List<BaseCenterModel>> {

    private CenterType centerType = CenterType.STORAGE;

    public CenterListAdapter(CenterType centerType) {
        super(new ArrayList<BaseCenterModel>());
        this.centerType = centerType;
    }

    @NonNull
    @Override
    public a_2 createItem(Object object) {
        a_2 item = null;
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

    @Override
    public void a(List<BaseCenterModel> data, boolean isRefresh) {
        // A refresh replaces the whole list. Otherwise the page is appended after the existing
        // rows.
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
