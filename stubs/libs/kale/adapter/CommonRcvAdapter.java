// Stand-in for CommonAdapter 1.x (tianzhijiexian, com.github.tianzhijiexian:CommonAdapter): CommonRcvAdapter.
package kale.adapter;

import android.databinding.ObservableList;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import kale.adapter.item.AdapterItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list: each item's type (getItemType) picks the AdapterItem that
 * createItem makes for its row; the row's views are bound once and the item is shown on each bind.
 * An ObservableList given as data redraws the rows on each change to it.
 */
public abstract class CommonRcvAdapter<T> extends RecyclerView.Adapter<CommonRcvAdapter.RcvAdapterItem> {

    private List<T> mDataList;
    /** The item types seen so far; a row's view type is the index of its item type here. */
    private final List<Object> mTypes = new ArrayList<>();

    @SuppressWarnings("unchecked")
    protected CommonRcvAdapter(List<T> data) {
        mDataList = data != null ? data : new ArrayList<T>();
        if (data instanceof ObservableList) {
            ((ObservableList<T>) data).addOnListChangedCallback(new ObservableList.OnListChangedCallback<ObservableList<T>>() {
                @Override
                public void onChanged(ObservableList<T> list) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(ObservableList<T> list, int start, int count) {
                    notifyItemRangeChanged(start, count);
                }

                @Override
                public void onItemRangeInserted(ObservableList<T> list, int start, int count) {
                    notifyItemRangeInserted(start, count);
                }

                @Override
                public void onItemRangeMoved(ObservableList<T> list, int from, int to, int count) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(ObservableList<T> list, int start, int count) {
                    notifyItemRangeRemoved(start, count);
                }
            });
        }
    }

    public List<T> getData() {
        return mDataList;
    }

    public void setData(List<T> data) {
        mDataList = data;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /** The type of an item; items of one type share one kind of AdapterItem. */
    public Object getItemType(T t) {
        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        Object type = getItemType(mDataList.get(position));
        int index = mTypes.indexOf(type);
        if (index < 0) {
            mTypes.add(type);
            index = mTypes.size() - 1;
        }
        return index;
    }

    public abstract AdapterItem createItem(Object type);

    @Override
    public RcvAdapterItem onCreateViewHolder(ViewGroup parent, int viewType) {
        AdapterItem item = createItem(mTypes.get(viewType));
        return new RcvAdapterItem(LayoutInflater.from(parent.getContext()).inflate(item.getLayoutResId(), parent, false), item);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RcvAdapterItem holder, int position) {
        holder.item.handleData(mDataList.get(position), position);
    }

    public static class RcvAdapterItem extends RecyclerView.ViewHolder {
        protected final AdapterItem item;

        RcvAdapterItem(android.view.View itemView, AdapterItem item) {
            super(itemView);
            this.item = item;
            item.bindViews(itemView);
            item.setViews();
        }
    }
}
