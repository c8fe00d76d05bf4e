/*
 * Lets a RecyclerView reorder its rows by dragging, with swiping disabled. ItemTouchHelper calls
 * onMove as a dragged row passes over another one. The callback moves the item inside the
 * adapter's data list itself and notifies the adapter, so the list keeps the on-screen order.
 * onSelectedChanged raises a dragged card, and clearView lowers it once the gesture ends.
 */
package cn.velbetra.land.ui.module;

import android.os.Build;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import cn.xuzhijun.refresh.DisplayUtils;

import kale.adapter.CommonRcvAdapter;

public class ModuleDragCallback extends ItemTouchHelper.Callback {

    private CommonRcvAdapter adapter;

    public ModuleDragCallback(CommonRcvAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return super.isLongPressDragEnabled();
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Dragging is allowed in all four directions and the swipe flags are 0, so onSwiped is not
        // triggered.
        return makeMovementFlags(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Example: dragging the row at index 2 over index 5 removes it from 2, which shifts rows 3
        // to 5 up by one, and then inserts it at 5. Returning false keeps ItemTouchHelper from
        // also calling onMoved.
        Object item = adapter.getData().get(viewHolder.getAdapterPosition());
        adapter.getData().remove(viewHolder.getAdapterPosition());
        adapter.getData().add(target.getAdapterPosition(), item);
        adapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // ItemTouchHelper passes a null holder when the state returns to idle. Only CardView rows
        // get the 4 dp lift.
        if (viewHolder != null && viewHolder.itemView != null && viewHolder.itemView instanceof CardView) {
            CardView cardView = (CardView) viewHolder.itemView;
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    cardView.setZ(DisplayUtils.dpToPx(4.0F));
                } else {
                    cardView.setCardElevation(DisplayUtils.dpToPx(4.0F));
                }
            }
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // This restores the 2 dp level after a drag or a cancelled gesture.
        if (viewHolder.itemView != null && viewHolder.itemView instanceof CardView) {
            CardView cardView = (CardView) viewHolder.itemView;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cardView.setZ(DisplayUtils.dpToPx(2.0F));
            } else {
                cardView.setCardElevation(DisplayUtils.dpToPx(2.0F));
            }
        }
    }
}
