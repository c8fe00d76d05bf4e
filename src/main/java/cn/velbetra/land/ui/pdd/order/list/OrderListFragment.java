/*
 * Shows one paged list of intention records for a single order status. The status travels through
 * the fragment arguments, is read back in onAttach, and is handed to a lazily created loader. The
 * base class uses that loader for refreshes and further pages, while the inner adapter accumulates
 * the results and creates an ItemIntention for each row.
 */
package cn.velbetra.land.ui.pdd.order.list;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import cn.velbetra.anshang.base.page.RecyclerFragment;
import cn.velbetra.land.model.bean.IntentionInfo;

import com.shizhefei.mvc.IDataAdapter;

import java.util.ArrayList;
import java.util.List;

import kale.adapter.CommonRcvAdapter;

public class OrderListFragment extends RecyclerFragment<IntentionInfo> {

    /**
     * Stays 0 when the fragment was created without the status argument.
     */
    private int orderStatus;

    private OrderListAdapter adapter6 = new OrderListAdapter();
    private OrderListLoader loader;

    public static OrderListFragment newInstance(int orderStatus) {
        Bundle args = new Bundle();
        args.putInt("order_status", orderStatus);
        OrderListFragment fragment = new OrderListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null && getArguments().containsKey("order_status")) {
            orderStatus = getArguments().getInt("order_status");
        }
    }

    @Override
    protected com.shizhefei.mvc.IAsyncDataSource<List<IntentionInfo>> createRefreshCallback() {
        // The loader is built once and reused so its paging cursor survives repeated calls. It
        // captures orderStatus when it is created, so this method must run after onAttach.
        if (loader == null) {
            loader = new OrderListLoader(orderStatus);
        }
        return loader;
    }

    @Override
    protected IDataAdapter<List<IntentionInfo>> createAdapter() {
        return adapter6;
    }

    private class OrderListAdapter extends CommonRcvAdapter<IntentionInfo> implements IDataAdapter<List<IntentionInfo>> {

        public OrderListAdapter() {
            super(new ArrayList<IntentionInfo>());
        }

        @Override
        @NonNull
        public kale.adapter.item.AdapterItem<IntentionInfo> createItem(Object o) {
            return new ItemIntention();
        }

        @Override
        public void notifyDataChanged(List<IntentionInfo> data, boolean isRefresh) {
            // A refresh replaces the list, while a load-more result is appended to the rows
            // already held.
            if (isRefresh) {
                getData().clear();
            }
            getData().addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public boolean isEmpty() {
            return getData().isEmpty();
        }
    }

}
