/*
 * Backs the list of the user's published supply entries and lets the user delete one. Each row is
 * an ItemMyPD in provider mode, with this adapter as its DeleteListener. notifyDataChanged
 * replaces the rows on refresh and appends them for later pages. A long press stores the entry in
 * selected and shows a one-entry MenuDialog. Choosing that entry calls onItemClick, which sends
 * the supply delete request and removes the stored entry once the server reports success. selected
 * links these three steps.
 */
package cn.velbetra.land.ui.pdd.published.list.adapter;

import android.app.Dialog;
import android.databinding.ObservableArrayList;
import android.support.annotation.NonNull;

import hsx.app.rx.RxSchedulers;
import cn.velbetra.anshang.base.activity.BaseActivity;
import cn.velbetra.anshang.emun.PDType;
import cn.velbetra.land.api.ApiClient;
import cn.velbetra.land.api.HsxApi;
import cn.velbetra.land.api.subscriber.ResultSubscriber;
import cn.velbetra.land.model.bean.BaseSDInfo;
import cn.velbetra.land.model.bean.HsxResultString;
import cn.velbetra.land.model.bean.SupplyInfo;
import cn.velbetra.land.view.dialog.MenuDialog;

import com.shizhefei.mvc.IDataAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import kale.adapter.item.AdapterItem;
import kale.adapter.CommonRcvAdapter;

public class SupplyAdapter extends CommonRcvAdapter<SupplyInfo> implements
        ItemMyPD.DeleteListener,
        MenuDialog.ItemClickListener,
        IDataAdapter<List<SupplyInfo>> {

    /**
     * Entry from the latest long press; onItemClick sends its id, and the success callback removes
     * it and resets this field to null.
     */
    private SupplyInfo selected;
    /**
     * Labels shown in the menu; the index passed to onItemClick is a position in this array.
     */
    private String[] menuItems = {"删除"};
    private MenuDialog dialog;
    /**
     * Activity that gives the dialog its context; touch is disabled on it before the menu appears.
     */
    private BaseActivity host;

    public SupplyAdapter(BaseActivity activity) {
        super(new ObservableArrayList<SupplyInfo>());
        host = activity;
    }

    @Override
    @NonNull
    public AdapterItem createItem(Object o) {
        // All rows share one item type in provider mode; this adapter receives their long presses.
        return new ItemMyPD(this, PDType.PROVIDER);
    }

    @Override
    public void notifyDataChanged(List<SupplyInfo> data, boolean isRefresh) {
        // Refresh clears the old rows before adding, so a new first page replaces the list rather
        // than being added to it.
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

    @Override
    public void onItemClick(Dialog dialog, int index) {
        // Closing the dialog first means it goes away for any chosen index.
        dialog.dismiss();
        switch (index) {
            case 0:// 删除
                // Without a long-pressed entry there is nothing to delete, so no request is made.
                if (selected != null) {
                    ApiClient.getInstance().getService().deleteSupplyByUser(
                            HsxApi.buildCommonParams(),
                            selected.getId())
                            .compose(RxSchedulers.applySchedulers())
                            .subscribe(new ResultSubscriber<HsxResultString>() {
                                @Override
                                public void onHsxError(int code, String message) {

                                }

                                @Override
                                public void onSuccess2(HsxResultString r) {
                                    // Uses the value of selected when the response arrives,
                                    // removing it by equals from the backing list.
                                    SupplyAdapter.this.getData().remove(selected);
                                    selected = null;
                                }
                            });
                }
            default:
                break;
        }
    }

    @Override
    public void onDelete(BaseSDInfo info) {
        // Safe to cast because the rows of this adapter are always SupplyInfo.
        selected = (SupplyInfo) info;
        // MenuDialog takes an ArrayList, so the label array is copied into one.
        ArrayList<String> list = new ArrayList<>(Arrays.asList(menuItems));
        dialog = new MenuDialog(host, list, this);
        host.setTouchEnabled(false);
        dialog.show();

    }

    private void sortByDisplayTime() {
        Collections.sort(getData(), new Comparator<SupplyInfo>() {
            @Override
            public int compare(SupplyInfo info1, SupplyInfo info2) {
                return compareDisplayTime(info1, info2);
            }

            public int compareDisplayTime(SupplyInfo info1, SupplyInfo info2) {
                return info1.getDisplayTime() > info2.getDisplayTime() ? -1
                        : info1.getDisplayTime() == info2.getDisplayTime() ? 0 : 1;
            }
        });
    }
}
