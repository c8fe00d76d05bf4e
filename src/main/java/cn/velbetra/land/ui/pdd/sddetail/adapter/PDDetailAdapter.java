/*
 * Drives the detail screen's RecyclerView, where row 0 is drawn by ItemPDDetail and each later row
 * by ItemComment, read from comments at the row index minus one. The listing and pdType are fixed
 * at construction. Comments arrive through the IDataAdapter callbacks, which clear the list on a
 * refresh and append otherwise before redrawing every row.
 */
package cn.velbetra.land.ui.pdd.sddetail.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.velbetra.anshang.emun.PDStatus;
import cn.velbetra.anshang.emun.PDType;
import cn.velbetra.land.model.bean.BaseSDInfo;
import cn.velbetra.land.model.bean.CommentBean;
import cn.velbetra.land.view.tool.ItemViewHolder;

import com.shizhefei.mvc.IDataAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 供需详情的recyclerView的adapter，第一项为详情，其余为评论
 */

public class PDDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        IDataAdapter {
    /**
     * 包含两类 详情、评论列表
     */
    private static final int TYPE_DETAIL = 0;
    private static final int TYPE_COMMENT = 1;

    /**
     * Passed to the detail item to pick how the listing is cast and which extra rows it shows.
     */
    private PDType pdType;
    // 供需详情
    private BaseSDInfo baseInfo;

    // 评论列表
    private List<CommentBean> comments = new ArrayList<>();
    private boolean commentsLoaded = false;
    /**
     * Passed on as ItemPDDetail's showId flag, so it decides whether the card shows the listing
     * id.
     */
    private boolean showComment = false;

    public PDDetailAdapter(PDType pdType, BaseSDInfo baseInfo, boolean showComment) {
        this.pdType = pdType;
        this.baseInfo = baseInfo;
        this.showComment = showComment;
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        // Only position 0 maps to the detail type; e.g. position 3 is a comment row.
        switch (position) {
            case 0:
                type = TYPE_DETAIL;
                break;

            default:
                type = TYPE_COMMENT;
                break;
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder holder;
        switch (viewType) {
            case TYPE_DETAIL:
                holder = new ItemViewHolder<>(parent.getContext(), parent, new ItemPDDetail(pdType, showComment));
                break;

            default:
                holder = new ItemViewHolder<>(parent.getContext(), parent, new ItemComment());
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (position) {
            case 0:
                bindDetail((ItemViewHolder<BaseSDInfo>) holder, position);
                break;

            default:
                ((ItemViewHolder<CommentBean>) holder).bindData(comments.get(position - 1), position);
                break;
        }
    }

    private void bindDetail(ItemViewHolder<BaseSDInfo> holder, int position) {
        holder.bindData(baseInfo, position);
        PDStatus status = PDStatus.getPDStatus(baseInfo.getState());
        if (status != null) {
            switch (status) {
                default:
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // The detail row is always counted, so 5 comments give 6 rows and an empty comment list
        // still gives 1.
        return 1 + comments.size();
    }

    @Override
    public Object getData() {
        return getComments();
    }

    @Override
    public void notifyDataChanged(Object data, boolean isRefresh) {
        updateComments((List<CommentBean>) data, isRefresh);
    }

    @Override
    public boolean isEmpty() {
        // Always false, since the detail row is present whatever comments holds.
        return false;
    }


    public void updateComments(List<CommentBean> data, boolean isRefresh) {
        if (isRefresh) {
            comments.clear();
        }
        comments.addAll(data);
        notifyDataSetChanged();
        commentsLoaded = true;
    }

    /**
     * Returns the adapter's own list rather than a copy.
     */
    public List<CommentBean> getComments() {
        return comments;
    }
}
