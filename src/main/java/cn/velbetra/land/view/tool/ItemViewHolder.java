/*
 * Wraps an AdapterItem in a RecyclerView ViewHolder. The constructor inflates the item's layout
 * against parent without attaching it, then calls bindViews and setViews once. After that,
 * bindData passes each rebind to handleData.
 */
package cn.velbetra.land.view.tool;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import kale.adapter.item.AdapterItem;

/**
 * 用AdapterItem显示一行的ViewHolder
 */
public class ItemViewHolder<T> extends RecyclerView.ViewHolder {

    private final AdapterItem<T> item;

    public ItemViewHolder(Context context, ViewGroup parent, AdapterItem<T> item) {
        super(LayoutInflater.from(context).inflate(item.getLayoutResId(), parent, false));
        this.item = item;
        // Uses itemView, which the super constructor has just set from the inflated layout.
        item.bindViews(itemView);
        item.setViews();
    }

    public AdapterItem<T> getItem() {
        return item;
    }

    public void bindData(T data, int position) {
        item.handleData(data, position);
    }
}
