/*
 * Adapter base that wraps a subclass's data list with at most one header view and one footer view,
 * and turns adapter positions into data positions. getItemViewType reserves two fixed types for
 * the header and footer. createHolder wraps those views in FixedViewHolder and asks the subclass
 * for a holder for any other type. bindViewHolder subtracts the header count before passing data
 * rows to bindItemViewHolder. Subclasses supply getDataCount, the data view types and the data
 * holders.
 */
package cn.velbetra.anshang.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public abstract class HeaderFooterAdapter<T, H extends BaseViewHolder> extends RecyclerView.Adapter {
    /**
     * Data view types from getDataViewType must differ from these two values, or data rows would
     * be built as header or footer holders.
     */
    private static final int HEADER_VIEW_TYPE = 9988;
    private static final int FOOTER_VIEW_TYPE = 9987;
    private View headerView;
    private View footerView;

    public HeaderFooterAdapter() {
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Only stores the view; passing null makes getHeaderCount return 0, which shrinks getItemCount
     * by one.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    public int getHeaderCount() {
        return headerView == null ? 0 : 1;
    }

    public int getFooterCount() {
        return footerView == null ? 0 : 1;
    }

    public abstract int getDataCount();

    protected abstract T getItem(int position);

    @Override
    public final int getItemCount() {
        return getHeaderCount() + getFooterCount() + getDataCount();
    }

    @Override
    public final int getItemViewType(int position) {
        // -----------------------------|
        // Header                       |
        // -----------------------------|
        // Data_1                       |
        // Data_2                       |
        // Data_3                       |
        // ...                          |
        // Data_(getDataCount() - 1)    |
        // -----------------------------|
        // Footer                       |
        // -----------------------------|
        int dataCount = getDataCount();
        // Example with a header, 3 data items and a footer: the count is 5, position 0 is the
        // header, positions 1 to 3 map to data 0 to 2, and position 4 is the footer, which is
        // bound with footer index 4 - 3 - 1 = 0.
        return position < getHeaderCount() ? HEADER_VIEW_TYPE : position >= dataCount + getHeaderCount() ?
                FOOTER_VIEW_TYPE : getDataViewType(position - getHeaderCount());
    }

    public int getDataViewType(int position) {
        return 0;
    }

    public final BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        switch (viewType) {
            case HEADER_VIEW_TYPE:
                holder = new FixedViewHolder(headerView);
                break;
            case FOOTER_VIEW_TYPE:
                holder = new FixedViewHolder(footerView);
                break;
            default:
                holder = createItemViewHolder(parent, viewType);
                break;
        }
        return holder;
    }

    protected abstract void bindItemViewHolder(H holder, int position);

    public abstract H createItemViewHolder(ViewGroup parent, int viewType);

    public final void bindViewHolder(BaseViewHolder holder, int position) {
        int dataCount = getDataCount();
        if (getHeaderCount() > position) {
            // Header
            holder.bindData(
                    null,
                    position
            );
        } else if (position >= dataCount + getHeaderCount()) {
            // Footer.
            // Note:
            // This position is for footer view.
            // It is different from the position which related to each data.
            holder.bindData(
                    null,
                    position - getDataCount() - getHeaderCount()
            );
        } else {
            // Unchecked cast that relies on createItemViewHolder having built this holder for a
            // data view type.
            bindItemViewHolder((H) holder, position - getHeaderCount());
        }
    }
}
