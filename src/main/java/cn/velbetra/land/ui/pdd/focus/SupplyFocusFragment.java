/*
 * Shows the supply entries the user follows as a paged list, driven by RecyclerFragment. The
 * fragment supplies a SupplyListLoader as the data source and a SupplyAdapter as the adapter. The
 * adapter keeps loaded SupplyInfo rows in an ObservableArrayList and renders each one with
 * ItemMyFocus. A long press on a row reaches the adapter's test method, which confirms, then
 * unfollows and removes that entry.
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
import cn.velbetra.land.model.bean.SupplyInfo;
import cn.velbetra.land.ui.pdd.focus.loader.SupplyListLoader;
import cn.velbetra.land.view.select.ItemFilter;

import java.util.List;

import kale.adapter.CommonRcvAdapter;

/**
 * pdType starts as PROVIDER. onAttach replaces it only when the arguments carry a "pdType" entry,
 * and newInstance passes no arguments.
 */
public class SupplyFocusFragment extends RecyclerFragment<SupplyInfo> {
    private SupplyAdapter dataAdapter;//数据适配器
    private com.shizhefei.mvc.IAsyncDataSource<List<SupplyInfo>> dataSource5;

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

    public static SupplyFocusFragment newInstance() {
        return new SupplyFocusFragment();
    }


    /**
     * The adapter and loader are created once here. createRefreshCallback and createAdapter return
     * these same instances every time.
     */
    public SupplyFocusFragment() {
        this.dataAdapter = new SupplyAdapter();
        this.dataSource5 = new SupplyListLoader();
        this.pdType = PDType.PROVIDER;
    }

    @Override
    protected com.shizhefei.mvc.IAsyncDataSource<List<SupplyInfo>> createRefreshCallback() {
        return dataSource5;
    }

    @Override
    protected com.shizhefei.mvc.IDataAdapter<List<SupplyInfo>> createAdapter() {
        return this.dataAdapter;
    }

    @Override
    protected void initRecyclerView(RecyclerView recyclerView) {
        super.initRecyclerView(recyclerView);
    }

    /**
     * Serves as the list adapter, as the IDataAdapter that receives loaded pages, and as the
     * ItemFilter that ItemMyFocus calls on a long press.
     */
    private class SupplyAdapter extends CommonRcvAdapter<SupplyInfo> implements ItemFilter<BaseSDInfo>, com.shizhefei.mvc.IDataAdapter<List<SupplyInfo>> {
        private MessageDialog confirmDialog;

        public SupplyAdapter() {
            super(new ObservableArrayList<SupplyInfo>());
        }

        @NonNull
        @Override
        public kale.adapter.item.AdapterItem createItem(Object object) {
            return new ItemMyFocus(this);
        }

        /**
         * A refresh clears the rows first, and any other page is appended. For example, 15 rows
         * plus a non-refresh page of 5 gives 20.
         */
        @Override
        public void notifyDataChanged(List<SupplyInfo> newData, boolean isRefresh) {
            if (isRefresh) {
                this.getData().clear();
            }

            this.getData().addAll(newData);

            notifyDataSetChanged();
        }

        @Override
        public boolean isEmpty() {
            return this.getData().isEmpty();
        }

        /**
         * Always returns true, so the long press is consumed.
         */
        @Override
        public boolean test(int position, final BaseSDInfo baseSDInfo) {
            // Auto-loading of further pages is turned off here, and this adapter never turns it
            // back on.
            controller.setAutoLoadMore(false);
            // The dialog is created on the first long press and reused afterwards.
            if (confirmDialog == null) {
                confirmDialog = new MessageDialog.Builder(getActivity())
                        .setMessage("确认删除该条供应")
                        .build();
            }

            // A fresh listener is set on every call so that the callback captures the entry from
            // the current long press.
            confirmDialog.setListener(new DialogListener() {
                @Override
                public void onShow(Dialog dialog) {
                    dialog.dismiss();

                    // Sends the supply focus request for this id with false. The entry is then
                    // removed from the local list without a result callback.
                    FocusRequest.setSupplyFocus(context, baseSDInfo.getId(), false, null);

                    getData().remove(baseSDInfo);
                }

                @Override
                public void onDismiss(Dialog dialog) {
                    dialog.dismiss();
                }
            });
            // Shows the dialog. Unfollowing and removal happen in the listener's onShow callback.
            confirmDialog.show();
            return true;
        }
    }
}
