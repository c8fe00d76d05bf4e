package cn.velbetra.land.ui.information.adapter;

import android.support.annotation.NonNull;

import cn.velbetra.anshang.emun.InformationTab;
import cn.velbetra.land.model.bean.InformationBean;

import com.shizhefei.mvc.b_2;

import java.util.ArrayList;
import java.util.List;

import kale.adapter.a.a_2;
import kale.adapter.e;

/**
 * 资讯/行情 列表适配器
 */

public class InformationListAdapter extends e<InformationBean> implements b_2<List<InformationBean>> {
    private InformationTab tab;

    public InformationListAdapter(InformationTab tab) {
        super(new ArrayList<>());
        this.tab = tab;
    }

    @Override
    public void a(List<InformationBean> data, boolean isRefresh) {
        // A refresh replaces the rows; otherwise the data is appended as the next page.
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

    @NonNull
    @Override
    public a_2 createItem(Object o) {
        // Every row uses ImageNewsItem, so the key passed in is not read.
        return new ImageNewsItem();
    }
}
