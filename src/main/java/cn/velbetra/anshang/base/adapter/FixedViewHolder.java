/*
 * Holder for a fixed header or footer view: binding does nothing, clicks are ignored, and long
 * clicks return false so they are not consumed.
 */
package cn.velbetra.anshang.base.adapter;

import android.view.View;

public class FixedViewHolder extends BaseViewHolder<Void> {
    public FixedViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(Void data, int position) {
    }

    @Override
    protected void onItemClick(View v) {
    }

    @Override
    protected boolean onItemLongClick() {
        return false;
    }
}
