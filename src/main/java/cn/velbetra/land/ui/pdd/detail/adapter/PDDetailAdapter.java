/*
 * Backs a detail screen with a RecyclerView in which position 0 is always one header showing the
 * PDBean, and each later position shows one comment. Comment pages arrive through the IDataAdapter
 * callback notifyDataChanged, which forwards to addComments. addComments also sets the
 * commentsLoaded flag that the header reads. The header uses that flag and the comment count to
 * show a loading state, an empty state or no state. It hides the comment area entirely for two
 * audit statuses.
 */
package cn.velbetra.land.ui.pdd.detail.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.velbetra.anshang.emun.PDStatus;
import cn.velbetra.anshang.emun.PDType;
import cn.velbetra.land.model.bean.CommentBean;
import cn.velbetra.land.model.bean.PDBean;
import cn.velbetra.land.view.tool.ItemViewHolder;

import com.shizhefei.mvc.IDataAdapter;

import java.util.ArrayList;
import java.util.List;

public class PDDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IDataAdapter {
    /**
     * View types: position 0 maps to TYPE_DETAIL and every other position maps to TYPE_COMMENT.
     */
    private static final int TYPE_DETAIL = 0;
    private static final int TYPE_COMMENT = 1;
    private PDType pdType;
    private PDBean pdBean;
    private List<CommentBean> comments = new ArrayList<>();
    /**
     * Stays false until the first addComments call, even one with an empty list. Until then the
     * header keeps showing its loading state.
     */
    private boolean commentsLoaded = false;
    private boolean isEditable = false;


    /**
     * Returns the live comment list rather than a copy, so callers see later additions.
     */
    @Override
    public Object getData() {
        return getComments();
    }

    /**
     * The raw cast assumes the data source delivers a List of CommentBean. Elements of another
     * type would only fail later, when a comment row is bound.
     */
    @Override
    public void notifyDataChanged(Object data, boolean isRefresh) {
        addComments((List) data, isRefresh);
    }

    public PDDetailAdapter(PDType pdType, PDBean pdBean, boolean isEditable) {
        this.pdType = pdType;
        this.pdBean = pdBean;
        this.isEditable = isEditable;
    }

    /**
     * Only position 0 is the header. For example, with 3 comments, positions 1 to 3 are comment
     * rows.
     */
    @Override
    public int getItemViewType(int position) {
        switch (position) {
            case (0):
                return TYPE_DETAIL;
            default:
                return TYPE_COMMENT;
        }
    }

    /**
     * The header item is built with the adapter's pdType and isEditable. Comment rows need no
     * extra state.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder viewHolder;
        switch (viewType) {
            case (TYPE_DETAIL):
                viewHolder = new ItemViewHolder(parent.getContext(), parent, new ItemPDDetail(pdType, isEditable));
                break;
            default:
                viewHolder = new ItemViewHolder(parent.getContext(), parent, new ItemComment());
                break;
        }

        return viewHolder;
    }

    /**
     * Switches on the position rather than the view type. This matches because TYPE_DETAIL is 0
     * and the header sits at position 0.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (position) {
            case TYPE_DETAIL:
                bindDetail((ItemViewHolder<PDBean>) holder, position);
                break;
            // Comment rows are offset by one for the header: position 1 binds comments.get(0).
            default:
                ((ItemViewHolder<CommentBean>) holder).bindData(comments.get(position - 1), position);
                break;
        }
    }

    /**
     * Chooses one of three header states. The header shows loading before any page has arrived,
     * empty when a page arrived but the list is empty, and hides the state otherwise.
     */
    private void bindCommentState(ItemViewHolder<PDBean> viewHolder) {
        if (commentsLoaded) {
            if (comments.size() == 0) {
                ((ItemPDDetail) viewHolder.getItem()).showCommentEmpty();
            } else {
                ((ItemPDDetail) viewHolder.getItem()).hideCommentState();
            }
        } else {
            ((ItemPDDetail) viewHolder.getItem()).showCommentLoading();
        }

    }

    /**
     * Binds the bean first, then decides the comment area. AUDIT_ING and AUDIT_FAIL hide it. Any
     * other status, or a status code PDStatus cannot map (null), falls back to bindCommentState.
     */
    private void bindDetail(ItemViewHolder<PDBean> viewHolder, int position) {
        viewHolder.bindData(pdBean, position);
        PDStatus pdStatus = PDStatus.getPDStatus(pdBean.getStatus());
        if (pdStatus != null) {
            switch (pdStatus) {
                case AUDIT_ING:
                case AUDIT_FAIL:
                    ((ItemPDDetail) viewHolder.getItem()).hideComments();
                    break;
                default:
                    bindCommentState(viewHolder);
                    break;
            }
        } else {
            bindCommentState(viewHolder);
        }
    }


    /**
     * The extra 1 is the header row, so the count is at least 1 even with no comments.
     */
    @Override
    public int getItemCount() {
        return comments.size() + 1;
    }

    /**
     * A refresh replaces the list, and anything else appends to it. For example, 10 comments plus
     * a non-refresh page of 5 gives 15 comments and 16 rows.
     */
    public void addComments(List<CommentBean> list, boolean isRefresh) {
        if (isRefresh) {
            this.comments.clear();
        }
        this.comments.addAll(list);
        notifyDataSetChanged();
        commentsLoaded = true;
    }

    public List<CommentBean> getComments() {
        return comments;
    }

    /**
     * Always reports non-empty, because the header row is always present whatever the comment
     * count.
     */
    @Override
    public boolean isEmpty() {
        return false;
    }
}
