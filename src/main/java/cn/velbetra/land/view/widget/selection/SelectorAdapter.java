/*
 * Single-choice RecyclerView adapter. A subclass supplies each row's ItemHolder through
 * createHolder(), and every holder shares the adapter's one Selector. The Selector records the
 * chosen item and its position. Any change to the choice redraws the whole list and then calls
 * reset() on the registered Resettable. Rows read the Selector when they are bound, so their
 * selected look is rebuilt after each change.
 */
package cn.velbetra.land.view.widget.selection;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.velbetra.land.view.tool.ItemHolder;

import java.util.List;

/**
 * 单选列表适配器：每行由 createHolder 给出；选中项变化时刷新列表并通知监听者 reset()
 */
public abstract class SelectorAdapter<T> extends RecyclerView.Adapter<SelectorAdapter.Holder> {

    private final List<T> data;
    /**
     * Created with this adapter as its owner, so its select() and unselect() calls can call
     * notifyDataSetChanged() and reach the listener.
     */
    private final Selector<T> selector = new Selector<>(this);
    /**
     * Optional; changed() checks it for null, so no listener is needed.
     */
    private Resettable listener;

    public SelectorAdapter(List<T> data) {
        this.data = data;
    }

    @NonNull
    public abstract ItemHolder<T> createHolder();

    public List<T> getData() {
        return data;
    }

    public Selector<T> getSelector() {
        return selector;
    }

    public T getSelected() {
        return selector.selected;
    }

    public void setListener(Resettable listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Order matters: the holder gets the Selector before its views exist, then inflates its
        // own layout, finds its views in initView and wires listeners last, once those views are
        // set.
        ItemHolder<T> item = createHolder();
        item.attach(selector);
        View view = LayoutInflater.from(parent.getContext()).inflate(item.getLayoutId(), parent, false);
        item.initView(view);
        item.setListeners();
        return new Holder(view, item);
    }

    /**
     * Holder keeps the item as ItemHolder<?>, so it is cast back to ItemHolder<T>; it always comes
     * from createHolder() of this same adapter.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ((ItemHolder<T>) holder.item).bind(data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ItemHolder<?> item;

        Holder(View itemView, ItemHolder<?> item) {
            super(itemView);
            this.item = item;
        }
    }

    /**
     * 记录选中的一项及其位置，-1 表示未选
     */
    public static class Selector<T> {
        private final SelectorAdapter<T> adapter;
        private T selected;
        private int position = -1;

        Selector(SelectorAdapter<T> adapter) {
            this.adapter = adapter;
        }

        /**
         * Always notifies, even when the same position is chosen again; the earlier choice is
         * simply replaced.
         */
        public void select(T item, int position) {
            this.selected = item;
            this.position = position;
            changed();
        }

        /**
         * Clears only when the given position is the chosen one: after select(x, 2), unselect(3)
         * does nothing and unselect(2) clears it back to -1.
         */
        public void unselect(int position) {
            if (this.position == position) {
                this.selected = null;
                this.position = -1;
                changed();
            }
        }

        /**
         * No valid row position equals -1, so nothing reads as selected until select() is called.
         */
        public boolean isSelected(int position) {
            return this.position == position;
        }

        private void changed() {
            adapter.notifyDataSetChanged();
            if (adapter.listener != null) {
                adapter.listener.reset();
            }
        }
    }
}
