/*
 * Renders one published supply or demand entry as a list row and forwards its taps. The owning
 * adapter builds it with a DeleteListener and a PDType. bindViews attaches the views, and setViews
 * sets up the nested list once. handleData then runs for each entry shown and stores it in
 * currentInfo, so the click and long-click handlers act on the entry bound at that moment.
 * handleData fills the title, publish time, optional remark, status label and storage badge, then
 * shows the same entry as the only row of the nested RecyclerView, drawn by the detail screen's
 * ItemSpec.
 */
package cn.velbetra.land.ui.pdd.published.list.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.emun.PDStatus;
import cn.velbetra.anshang.emun.PDType;
import cn.velbetra.anshang.util.DateHelper;
import cn.velbetra.anshang.util.StringUtils;
import cn.velbetra.land.app.UserManager;
import cn.velbetra.land.model.bean.BaseSDInfo;
import cn.velbetra.land.model.bean.DemandInfo;
import cn.velbetra.land.model.bean.SupplyInfo;
import cn.velbetra.land.model.db.table.UserInfo;
import cn.velbetra.land.ui.pdd.sddetail.SDDetailActivity;
import cn.velbetra.land.ui.pdd.sddetail.adapter.ItemSpec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kale.adapter.item.AdapterItem;
import kale.adapter.CommonRcvAdapter;

public class ItemMyPD implements AdapterItem<BaseSDInfo>{
    @BindView(R.id.tvStatus)
    TextView mTvStatus;
    @BindView(R.id.tvTime)
    TextView mTvTime;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tvRemark)
    TextView mTvRemark;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.imgSubscript)
    ImageView imgSubscript;
    @BindView(R.id.llRemark)
    LinearLayout llRemark;

    /**
     * Backing list for the nested adapter; handleData refills the adapter's data with exactly the
     * bound entry.
     */
    private List<BaseSDInfo> items = new ArrayList<>();
    private CommonRcvAdapter<BaseSDInfo> adapter = new CommonRcvAdapter<BaseSDInfo>(items) {
        @NonNull
        @Override
        public AdapterItem<BaseSDInfo> createItem(Object o) {
            return new ItemSpec();
        }
    };
    /**
     * Entry from the latest handleData call, used by both tap handlers, so taps always refer to
     * what the row currently shows.
     */
    private BaseSDInfo currentInfo;
    /**
     * Passed on to the detail screen together with the entry id.
     */
    private PDType pdType;
    private DeleteListener listener;

    public ItemMyPD(DeleteListener l, PDType pdType) {
        this.pdType = pdType;
        listener = l;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_my_pd;
    }

    @Override
    public void bindViews(View itemView) {
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setViews() {
        // The inner list takes no part in nested scrolling, so scrolling is left to the outer list
        // it sits in.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
        mRecyclerView.setAdapter(adapter);
        // Hidden until handleData finds a non-empty remark.
        llRemark.setVisibility(View.GONE);
    }

    @OnClick(R.id.rootContent)
    void clickRoot(View view) {
        // Opens the detail screen for this row's type and the id of the entry currently bound.
        SDDetailActivity.startMyDetail(view.getContext(), pdType, currentInfo.getId());
    }

    @OnLongClick(R.id.rootContent)
    boolean longClickRoot(View view) {
        // Delegates to the owning adapter, which stores the entry and shows the delete menu.
        listener.onDelete(currentInfo);
        // Returning true consumes the long press, so no click follows it.
        return true;
    }


    @Override
    public void handleData(BaseSDInfo data, int position) {
        currentInfo = data;
        // Title is set from the label resource and then appended piece by piece: label, fish name,
        // quantity, unit, a comma, town name and the trade suffix. For example, quantity 5 with
        // its unit gives the label, the fish name, then "5" and the unit, a comma and the town.
        // Each branch starts with setText, which drops the text left from the row's previous
        // entry.
        if(data instanceof DemandInfo){
            mTvTitle.setText(R.string.demand);
            mTvTitle.append(data.parseFishInfo().getFishName());
            mTvTitle.append(String.valueOf(data.getQuantity()));
            mTvTitle.append(data.getUnit());
            mTvTitle.append(",");
            mTvTitle.append(data.parseTradePlaceInfo().getTownName());
            mTvTitle.append(mTvTitle.getContext().getString(R.string.trade));
        }
        // Same layout as the demand title, with the supply label in front.
        if(data instanceof SupplyInfo){
            mTvTitle.setText(R.string.provider);
            mTvTitle.append(data.parseFishInfo().getFishName());
            mTvTitle.append(String.valueOf(data.getQuantity()));
            mTvTitle.append(data.getUnit());
            mTvTitle.append(",");
            mTvTitle.append(data.parseTradePlaceInfo().getTownName());
            mTvTitle.append(mTvTitle.getContext().getString(R.string.trade));
        }
        // Display time is formatted by DateHelper and placed into the publishTime format string.
        mTvTime.setText(mTvTime.getContext().getString(R.string.publishTime,
                DateHelper.formatDateMillis(data.getDisplayTime())));

        // Both branches set visibility because rows are reused: a row that showed a remark must
        // hide it for an entry without one.
        if (StringUtils.isNotEmpty(data.getRemark())) {
            mTvRemark.setText(data.getRemark());
            llRemark.setVisibility(View.VISIBLE);
        } else {
            llRemark.setVisibility(View.GONE);
        }
        // A state code with no PDStatus gives null and hides the label; every matched case sets
        // visibility or text explicitly for the same reuse reason.
        PDStatus state = PDStatus.getPDStatus(data.getState());
        if(state != null) {
            mTvStatus.setVisibility(View.VISIBLE);
            switch (state) {
                case AUDIT_ING:
                    mTvStatus.setText(PDStatus.AUDIT_ING.getName());
                    break;
                case AUDIT_PASS:
                    mTvStatus.setText(PDStatus.AUDIT_PASS.getName());
                    break;
                case AUDIT_FAIL:
                    mTvStatus.setText(PDStatus.AUDIT_FAIL.getName());
                    break;
                case ORDER_CONFIRMING:
                    mTvStatus.setText(PDStatus.ORDER_CONFIRMING.getName());
                    break;
                case DEAL:
                    mTvStatus.setText(PDStatus.DEAL.getName());
                    break;
                case EXPIRED:
                    mTvStatus.setText(PDStatus.EXPIRED.getName());
                    break;
                // The awaiting-order label is shown only to a logged-in trader; with no current
                // user, or a non-trader, it is hidden.
                case FOR_ORDER:
                    UserInfo userInfo = UserManager.getInstance().getCurrentUser();
                    if (userInfo == null || !userInfo.isTrader){
                        mTvStatus.setVisibility(View.GONE);
                        break;
                    }
                    mTvStatus.setText(PDStatus.FOR_ORDER.getName());
                    break;
                default:
                    mTvStatus.setVisibility(View.GONE);
                    break;
            }
        } else {
            mTvStatus.setVisibility(View.GONE);
        }


        // Storage codes 0 to 4 each pick a badge drawable; any other code sets resource 0, which
        // clears the image left from a previous entry.
        switch (data.getStorage()) {
            case 0:
                imgSubscript.setImageResource(R.drawable.storage_mode_0);
                break;
            case 1:
                imgSubscript.setImageResource(R.drawable.storage_mode_1);
                break;
            case 2:
                imgSubscript.setImageResource(R.drawable.storage_mode_2);
                break;
            case 3:
                imgSubscript.setImageResource(R.drawable.storage_mode_3);
                break;
            case 4:
                imgSubscript.setImageResource(R.drawable.storage_mode_4);
                break;
            default:
                imgSubscript.setImageResource(0);
                break;
        }
        // The nested list is emptied and refilled with just this entry, so it always holds one
        // row, then redrawn.
        adapter.getData().clear();
        adapter.getData().addAll(Collections.singleton(data));
        adapter.notifyDataSetChanged();
    }

    /**
     * Callback an owning adapter implements to receive the long-pressed entry.
     */
    public interface DeleteListener {
        void onDelete(BaseSDInfo info);
    }
}
