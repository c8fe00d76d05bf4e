/*
 * Base RecyclerView adapter in which createItem gives each page its own AdapterItem. A holder
 * keeps its item: views are set up once at creation, and handleData runs on every bind. By default
 * the list is shown once, position for position. A subclass that reports a larger count must also
 * override bindPage to map each position back into the list, or items.get will go out of range.
 */
package cn.velbetra.land.view.tool;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import kale.adapter.item.AdapterItem;

/**
 * 循环翻页的RecyclerView适配器：每页由createItem生成的AdapterItem显示，子类可覆盖
 * getItemCount与bindPage，把无限的位置映射到列表上
 */
public abstract class LoopPagerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<T> items;

    public LoopPagerAdapter(List<T> items) {
        this.items = items;
    }

    public List<T> getItems() {
        return items;
    }

    public abstract AdapterItem createItem(Object type);

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The int view type is boxed and passed as the type. getItemViewType is not overridden
        // here, so it is 0 unless a subclass changes it.
        AdapterItem item = createItem(viewType);
        View view = LayoutInflater.from(parent.getContext()).inflate(item.getLayoutResId(), parent, false);
        return new LoopPagerHolder(view, item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPage((LoopPagerHolder) holder, position);
    }

    @SuppressWarnings("unchecked")
    public void bindPage(LoopPagerHolder holder, int position) {
        holder.item.handleData(items.get(position), position);
    }

    /**
     * 一页的ViewHolder，持有该页的AdapterItem
     */
    public static class LoopPagerHolder extends RecyclerView.ViewHolder {

        private final AdapterItem item;

        public LoopPagerHolder(View itemView, AdapterItem item) {
            super(itemView);
            this.item = item;
            item.bindViews(itemView);
            item.setViews();
        }
    }
}
