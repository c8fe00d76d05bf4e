/*
 * Base RecyclerView holder that registers itself as the click and long-click listener of its row
 * view and routes each event by its source. Events from the row view go to the abstract item
 * handlers, and events from any other view go to the child hooks. Subclasses fill the row through
 * bindData.
 */
package cn.velbetra.anshang.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder
    implements View.OnClickListener, View.OnLongClickListener {

    public BaseViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == itemView) {
            onItemClick(v);
        }
        else {
            // Reached only for views that a subclass has given this holder as their listener,
            // since the constructor registers it on the row view alone.
            onChildClick(v);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (v == itemView) {
            return onItemLongClick();
        }
        else {
            return onChildLongClick(v);
        }
    }

    protected void onChildClick(View v) {}
    protected boolean onChildLongClick(View v) { return false; }
    protected View findChildView(int viewId) {
        return itemView.findViewById(viewId);
    }

    protected abstract void onItemClick(View v);
    protected abstract boolean onItemLongClick();
    public abstract void bindData(T data, int position);
}
