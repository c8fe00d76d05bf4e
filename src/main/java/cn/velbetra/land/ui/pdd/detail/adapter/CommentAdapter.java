package cn.velbetra.land.ui.pdd.detail.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.velbetra.land.model.bean.CommentBean;

import java.util.List;

import kale.adapter.e;

/**
 * Comment list adapter. It also receives loaded pages as the data source's result target.
 */
public class CommentAdapter extends e<CommentBean> implements com.shizhefei.mvc.b_2<List<CommentBean>> {

    public CommentAdapter(@Nullable List<CommentBean> mItems) {
        super(mItems);
    }

    @NonNull
    @Override
    public kale.adapter.a.a_2 createItem(Object o) {
        return new ItemComment();
    }

    @Override
    public void a(List<CommentBean> data, boolean isRefresh) {
        // A refresh replaces the list. Otherwise the page is appended after the existing rows.
        if(isRefresh){
            a().clear();
        }
        a().addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public boolean isEmpty() {
        // Reports emptiness from the backing list, not the item count.
        return a().isEmpty();
    }
}
