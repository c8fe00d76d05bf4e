/*
 * Holds InformationBean rows for the market and hot lists and takes pages from the paging source
 * through IDataAdapter. Every row, whatever its type key, is drawn by a new ImageNewsItem.
 */
package cn.velbetra.land.ui.information.adapter;

import android.support.annotation.NonNull;

import cn.velbetra.anshang.emun.InformationTab;
import cn.velbetra.land.model.bean.InformationBean;

import com.shizhefei.mvc.IDataAdapter;

import java.util.ArrayList;
import java.util.List;

import kale.adapter.item.AdapterItem;
import kale.adapter.CommonRcvAdapter;

/**
 * 资讯/行情 列表适配器
 */

public class InformationListAdapter extends CommonRcvAdapter<InformationBean> implements IDataAdapter<List<InformationBean>> {
    private InformationTab tab;

    public InformationListAdapter(InformationTab tab) {
        super(new ArrayList<>());
        this.tab = tab;
    }

    @Override
    public void notifyDataChanged(List<InformationBean> data, boolean isRefresh) {
        // A refresh empties the list first; otherwise the new page goes after the rows already
        // shown.
        if (isRefresh) {
            getData().clear();
        }

        getData().addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public boolean isEmpty() {
        // Reports whether the held list is empty, as the IDataAdapter contract asks.
        return getData().isEmpty();
    }

    @NonNull
    @Override
    public AdapterItem createItem(Object o) {
        // Ignores the type key, so all rows share one layout.
        return new ImageNewsItem();
    }
}
