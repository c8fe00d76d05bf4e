/*
 * Feeds a RecyclerView list of comment rows, each drawn by an ItemComment, and takes pages of
 * comments through the IDataAdapter callbacks, where a refresh replaces the list and any other
 * load appends to it.
 */
package cn.velbetra.land.ui.pdd.sddetail.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.velbetra.land.model.bean.CommentBean;

import com.shizhefei.mvc.IDataAdapter;

import java.util.List;

import kale.adapter.item.AdapterItem;
import kale.adapter.CommonRcvAdapter;

public class CommentAdapter extends CommonRcvAdapter<CommentBean> implements IDataAdapter<List<CommentBean>> {
    public CommentAdapter(@Nullable List<CommentBean> list) {
        super(list);
    }

    @NonNull
    @Override
    public AdapterItem createItem(Object o) {
        // Every row uses the same item type, whatever object is passed in.
        return new ItemComment();
    }

    @Override
    public void notifyDataChanged(List<CommentBean> data, boolean isRefresh) {
        if (isRefresh) {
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
