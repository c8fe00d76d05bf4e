package cn.velbetra.land.ui.pdd.sddetail.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.velbetra.land.model.bean.CommentBean;

import com.shizhefei.mvc.b_2;

import java.util.List;

import kale.adapter.a.a_2;
import kale.adapter.e;

public class CommentAdapter extends e<CommentBean> implements b_2<List<CommentBean>> {
    public CommentAdapter(@Nullable List<CommentBean> list) {
        super(list);
    }

    @NonNull
    @Override
    public a_2 createItem(Object o) {
        return new ItemComment();
    }

    @Override
    public void a(List<CommentBean> data, boolean isRefresh) {
        // A refresh replaces the list and any other call appends the page. The whole list is
        // redrawn after each update.
        if (isRefresh) {
            a().clear();
        }
        a().addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public boolean isEmpty() {
        // Emptiness depends only on the comment list.
        return a().isEmpty();
    }
}
