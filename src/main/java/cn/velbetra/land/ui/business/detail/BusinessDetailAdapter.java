/*
 * Shows a publisher's header card above a list of PDBean entries in one RecyclerView, with
 * position 0 as the header and every later position as an entry. Subclasses supply the header row
 * through createHeadItem, and setHeadInfo stores its data and redraws position 0. The paging
 * helper feeds entries through notifyDataChanged into updateItems. That call also sets hasLoaded,
 * so the header's status moves from loading to either hidden or empty. Because of the header,
 * entry positions are one higher than their items index.
 */
package cn.velbetra.land.ui.business.detail;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.velbetra.land.model.bean.BaseBusinessInfo;
import cn.velbetra.land.model.bean.PDBean;
import cn.velbetra.land.ui.business.detail.item.BusinessStatusItem;
import cn.velbetra.land.ui.business.detail.item.ItemHistoryPD;
import cn.velbetra.land.view.tool.ItemViewHolder;

import java.util.ArrayList;
import java.util.List;

import kale.adapter.item.AdapterItem;

public abstract class BusinessDetailAdapter<T extends BaseBusinessInfo> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements com.shizhefei.mvc.IDataAdapter {

    private static final int TYPE_HEAD = 0;
    private static final int TYPE_ITEM = 1;

    /**
     * 86,400,000 ms, which fits in an int.
     */
    private static final int MILLIS_PER_DAY = 24 * 60 * 60 * 1000;

    private List<PDBean> items = new ArrayList<>();
    private T headInfo;
    /**
     * Stays false until the first updateItems call; until then the header shows its loading state.
     */
    private boolean hasLoaded = false;

    @Override
    public Object getData() {
        return getItems();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void notifyDataChanged(Object data, boolean release) {
        updateItems((List) data, release);
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        switch (position) {
            case 0:
                type = TYPE_HEAD;
                break;
            default:
                type = TYPE_ITEM;
                break;
        }
        return type;
    }

    @SuppressWarnings("unchecked")
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder holder;
        switch (viewType) {
            case TYPE_HEAD:
                holder = new ItemViewHolder<T>(parent.getContext(), parent, createHeadItem());
                break;
            default:
                holder = new ItemViewHolder<PDBean>(parent.getContext(), parent, new ItemHistoryPD());
                break;
        }
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (position) {
            case 0:
                // Without headInfo the header row is left unbound.
                if (getHeadInfo() != null) {
                    ((ItemViewHolder<T>) holder).bindData(getHeadInfo(), position);
                    // The head item is cast to BusinessStatusItem, so whatever createHeadItem
                    // returns must be one.
                    BusinessStatusItem businessStatusItem = (BusinessStatusItem) ((ItemViewHolder<T>) holder).getItem();
                    if (hasLoaded) {
                        if (getItems().size() > 0) {
                            businessStatusItem.hideStatus();
                        } else {
                            businessStatusItem.showEmpty();
                        }
                    } else {
                        businessStatusItem.showLoading();
                    }
                }
                break;
            default:
                // Position 1 maps to items index 0.
                PDBean pdBean = getItems().get(position - 1);
                ((ItemViewHolder<PDBean>) holder).bindData(pdBean, position);
                // Only show the date on the first entry of each day
                if (position > 1) {
                    // The previous entry sits at items index position - 2.
                    PDBean lastT = getItems().get(position - 2);
                    // Integer division groups createTime into blocks of 86,400,000 counted from
                    // zero. For example, 90,000,000 and 100,000,000 both give day 1, so the later
                    // entry hides its date, while 180,000,000 gives day 2 and shows it.
                    int currentDay = (int) (pdBean.getCreateTime() / MILLIS_PER_DAY);
                    int lastDay = (int) (lastT.getCreateTime() / MILLIS_PER_DAY);
                    if (lastDay == currentDay) {
                        ((ItemHistoryPD) ((ItemViewHolder) holder).getItem()).hideDate();
                    } else {
                        ((ItemHistoryPD) ((ItemViewHolder) holder).getItem()).showDate();
                    }
                } else {
                    ((ItemHistoryPD) ((ItemViewHolder) holder).getItem()).showDate();
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header, so an empty list still shows it.
        return items.size() + 1;
    }

    /**
     * isRefresh true replaces the list, false appends the next page; either way
     * notifyDataSetChanged redraws the header status too.
     */
    public void updateItems(List<PDBean> items, boolean isRefresh) {
        if (isRefresh) {
            this.items.clear();
        }
        this.items.addAll(items);
        hasLoaded = true;
        notifyDataSetChanged();
    }

    public List<PDBean> getItems() {
        return items;
    }

    @Override
    public boolean isEmpty() {
        // Never reports empty; an empty result is shown instead by the header's showEmpty.
        return false;
    }

    public void setHeadInfo(T headInfo) {
        this.headInfo = headInfo;
        notifyItemChanged(0);
    }

    public T getHeadInfo() {
        return headInfo;
    }

    public abstract AdapterItem<T> createHeadItem();

}
