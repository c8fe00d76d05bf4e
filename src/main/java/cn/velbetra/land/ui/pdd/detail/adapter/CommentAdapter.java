/*
 * Feeds comment rows to a RecyclerView, each drawn by ItemComment, and takes pages from the paging
 * framework: a refresh replaces the list, any other page is appended, and emptiness is read from
 * that same list.
 */
package cn.velbetra.land.ui.pdd.detail.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.velbetra.land.model.bean.CommentBean;

import java.util.List;

import kale.adapter.CommonRcvAdapter;

public class CommentAdapter extends CommonRcvAdapter<CommentBean> implements com.shizhefei.mvc.IDataAdapter<List<CommentBean>> {

    public CommentAdapter(@Nullable List<CommentBean> mItems) {
        super(mItems);
    }

    @NonNull
    @Override
    public kale.adapter.item.AdapterItem createItem(Object o) {
        // The type object is ignored, so every row uses ItemComment.
        return new ItemComment();
    }

    @Override
    public void notifyDataChanged(List<CommentBean> data, boolean isRefresh) {
        if(isRefresh){
            getData().clear();
        }
        getData().addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public boolean isEmpty() {
        return getData().isEmpty();
    }
}
