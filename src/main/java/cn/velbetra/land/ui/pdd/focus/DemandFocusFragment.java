/*
 * Shows the demand entries the user follows as a paged list, driven by RecyclerFragment. The
 * fragment hands RecyclerFragment a DemandListLoader as its data source and a DemandAdapter as its
 * adapter. The adapter keeps the loaded DemandInfo rows in an ObservableArrayList and renders each
 * one with ItemMyFocus. A long press on a row reaches the adapter's test method, which asks for
 * confirmation and then unfollows and removes that entry.
 */
package cn.velbetra.land.ui.pdd.focus;

import android.app.Dialog;
import android.content.Context;
import android.databinding.ObservableArrayList;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import cn.velbetra.anshang.base.dialog.MessageDialog;
import cn.velbetra.anshang.base.page.RecyclerFragment;
import cn.velbetra.anshang.emun.PDType;
import cn.velbetra.anshang.listener.DialogListener;
import cn.velbetra.anshang.util.request.FocusRequest;
import cn.velbetra.land.model.bean.BaseSDInfo;
import cn.velbetra.land.model.bean.DemandInfo;
import cn.velbetra.land.ui.pdd.focus.loader.DemandListLoader;
import cn.velbetra.land.view.select.ItemFilter;

import java.util.List;

import kale.adapter.CommonRcvAdapter;

public class DemandFocusFragment extends RecyclerFragment<DemandInfo> {
    private DemandAdapter dataAdapter;//数据适配器
    private com.shizhefei.mvc.IAsyncDataSource<List<DemandInfo>> dataSource4;

    /**
     * Defaults to DEMAND in the constructor. onAttach replaces it when the arguments bundle
     * carries a "pdType" entry.
     */
    private PDType pdType;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            if (getArguments().containsKey("pdType")) {
                pdType = (PDType) getArguments().getSerializable("pdType");
            }
        }
    }

    /**
     * Passes no arguments, so pdType keeps its constructor default.
     */
    public static DemandFocusFragment newInstance() {
        return new DemandFocusFragment();
    }


    /**
     * The adapter and loader are created once per fragment instance. The create methods below
     * return these same objects instead of building new ones.
     */
    public DemandFocusFragment() {
        this.dataAdapter = new DemandAdapter();
        this.dataSource4 = new DemandListLoader();
        this.pdType = PDType.DEMAND;
    }

    @Override
    protected com.shizhefei.mvc.IAsyncDataSource<List<DemandInfo>> createRefreshCallback() {
        return dataSource4;
    }

    @Override
    protected com.shizhefei.mvc.IDataAdapter<List<DemandInfo>> createAdapter() {
        return this.dataAdapter;
    }

    @Override
    protected void initRecyclerView(RecyclerView recyclerView) {
        super.initRecyclerView(recyclerView);
    }


    /**
     * Acts as the list adapter, as the IDataAdapter receiving loaded pages, and as the ItemFilter
     * that each ItemMyFocus calls on a long press.
     */
    private class DemandAdapter extends CommonRcvAdapter<DemandInfo> implements ItemFilter<BaseSDInfo>, com.shizhefei.mvc.IDataAdapter<List<DemandInfo>> {
        private MessageDialog confirmDialog;

        public DemandAdapter() {
            super(new ObservableArrayList<DemandInfo>());
        }

        /**
         * Every row gets an ItemMyFocus with this adapter as its long-press listener, whatever the
         * row object is.
         */
        @NonNull
        @Override
        public kale.adapter.item.AdapterItem createItem(Object object) {
            return new ItemMyFocus(this);
        }


        /**
         * A refresh replaces the rows, and a later page appends to them. For example, 20 rows plus
         * a non-refresh page of 10 gives 30.
         */
        @Override
        public void notifyDataChanged(List<DemandInfo> newData, boolean isRefresh) {
            if (isRefresh) {
                this.getData().clear();
            }

            this.getData().addAll(newData);

            notifyDataSetChanged();
        }

        /**
         * Uses the backing list's own emptiness, so zero loaded entries reports empty.
         */
        @Override
        public boolean isEmpty() {
            return this.getData().isEmpty();
        }

        /**
         * Returns true so the long press counts as handled.
         */
        @Override
        public boolean test(int position, final BaseSDInfo baseSDInfo) {
            // Auto-loading of further pages is switched off before the dialog is shown. Nothing in
            // this method turns it back on.
            controller.setAutoLoadMore(false);
            // The dialog is built once and reused. The listener is still replaced on every call,
            // so it always holds the entry from the latest long press.
            if (confirmDialog == null) {
                confirmDialog = new MessageDialog.Builder(getActivity())
                        .setMessage("确认删除该条求购")
                        .build();
            }

            confirmDialog.setListener(new DialogListener() {
                @Override
                public void onShow(Dialog dialog) {
                    dialog.dismiss();

                    // Sends the focus request for this entry's id with false. The row is removed
                    // from the local list right after the request is issued.
                    FocusRequest.setDemandFocus(context, baseSDInfo.getId(), false, null);

                    getData().remove(baseSDInfo);
                }

                @Override
                public void onDismiss(Dialog dialog) {
                    dialog.dismiss();
                }
            });
            confirmDialog.show();
            return true;
        }
    }
}
