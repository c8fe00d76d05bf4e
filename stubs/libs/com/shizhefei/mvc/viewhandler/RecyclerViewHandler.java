// Stand-in for MVCHelper 1.2.0 (LuckyJayce, com.shizhefei:MVCHelper-Library): viewhandler.RecyclerViewHandler.
package com.shizhefei.mvc.viewhandler;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.shizhefei.mvc.IDataAdapter;
import com.shizhefei.mvc.ILoadViewFactory.FootViewAdder;
import com.shizhefei.mvc.ILoadViewFactory.ILoadMoreView;
import com.shizhefei.mvc.MVCHelper.OnScrollBottomListener;

import java.util.ArrayList;
import java.util.List;

/**
 * For a RecyclerView: the adapter (a RecyclerView.Adapter) is wrapped so that the load-more view
 * shows as the last row.
 */
public class RecyclerViewHandler implements ViewHandler {

    @Override
    public boolean handleSetAdapter(View contentView, IDataAdapter<?> adapter, ILoadMoreView loadMoreView, OnClickListener onClickLoadMoreListener) {
        RecyclerView recyclerView = (RecyclerView) contentView;
        RecyclerView.Adapter<?> rowAdapter = (RecyclerView.Adapter<?>) adapter;
        if (loadMoreView == null) {
            recyclerView.setAdapter(rowAdapter);
            return false;
        }
        FooterAdapter footerAdapter = new FooterAdapter(recyclerView, rowAdapter);
        recyclerView.setAdapter(footerAdapter);
        loadMoreView.init(footerAdapter, onClickLoadMoreListener);
        return true;
    }

    @Override
    public void setOnScrollBottomListener(View contentView, final OnScrollBottomListener onScrollBottomListener) {
        ((RecyclerView) contentView).addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
                    onScrollBottomListener.onScorllBootom();
                }
            }
        });
    }

    /** The rows of the wrapped adapter, then the footer views. */
    private static class FooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FootViewAdder {
        private static final int TYPE_FOOTER = Integer.MIN_VALUE;

        private final RecyclerView recyclerView;
        private final RecyclerView.Adapter<RecyclerView.ViewHolder> rows;
        private final List<View> footers = new ArrayList<>();

        @SuppressWarnings("unchecked")
        FooterAdapter(RecyclerView recyclerView, RecyclerView.Adapter<?> rows) {
            this.recyclerView = recyclerView;
            this.rows = (RecyclerView.Adapter<RecyclerView.ViewHolder>) rows;
            this.rows.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart, itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    notifyItemRangeChanged(positionStart, itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return rows.getItemCount() + footers.size();
        }

        @Override
        public int getItemViewType(int position) {
            int count = rows.getItemCount();
            return position < count ? rows.getItemViewType(position) : TYPE_FOOTER + position - count;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int index = viewType - TYPE_FOOTER;
            if (index >= 0 && index < footers.size()) {
                View footer = footers.get(index);
                if (footer.getParent() instanceof ViewGroup) {
                    ((ViewGroup) footer.getParent()).removeView(footer);
                }
                return new RecyclerView.ViewHolder(footer) {
                };
            }
            return rows.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (position < rows.getItemCount()) {
                rows.onBindViewHolder(holder, position);
            }
        }

        @Override
        public View addFootView(View view) {
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            footers.add(view);
            notifyDataSetChanged();
            return view;
        }

        @Override
        public View addFootView(int layoutId) {
            return addFootView(LayoutInflater.from(recyclerView.getContext()).inflate(layoutId, recyclerView, false));
        }

        @Override
        public View getContentView() {
            return recyclerView;
        }
    }
}
