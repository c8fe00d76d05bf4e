package cn.velbetra.land.ui.pdd.list.adapter;

import android.support.annotation.NonNull;

import cn.velbetra.anshang.emun.PDType;
import cn.velbetra.land.model.bean.BaseSDInfo;

import java.util.ArrayList;
import java.util.List;

import kale.adapter.e;

public class PDListAdapter extends e<BaseSDInfo> implements com.shizhefei.mvc.b_2<List<BaseSDInfo>> {

    private PDType pdType;

    public PDListAdapter() {
        super(new ArrayList<BaseSDInfo>());
    }

    @Override
    @NonNull
    public kale.adapter.a.a_2 createItem(Object data) {
        // Items are built with no type, so each ItemPD takes its type from the bound data's class.
        return new ItemPD();
    }

    @Override
    public void a(List<BaseSDInfo> data, boolean isRefresh) {
        // A refresh replaces the list; otherwise the new page is appended to what is already
        // shown.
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
