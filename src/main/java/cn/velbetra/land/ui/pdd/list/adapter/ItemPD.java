/*
 * Renders one supply or demand listing into a list row for the kale adapter framework. The
 * framework calls getLayoutResId, then bindViews, where ButterKnife fills the view fields and
 * click handler through ItemPD_ViewBinding, then handleData for each item the row shows.
 * handleData keeps the item and derives pdType from its class, and clickRoot reads both to open
 * the detail screen for that item's id. A reused row keeps the state of its previous item, so each
 * branch in handleData sets the visibility or image of every view it governs.
 */
package cn.velbetra.land.ui.pdd.list.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.emun.PDType;
import cn.velbetra.anshang.util.DateHelper;
import cn.velbetra.land.model.bean.BaseSDInfo;
import cn.velbetra.land.model.bean.DemandInfo;
import cn.velbetra.land.model.bean.FishInfo;
import cn.velbetra.land.model.bean.SupplyInfo;
import cn.velbetra.land.model.bean.UnitE;
import cn.velbetra.land.ui.pdd.sddetail.SDDetailActivity;

import com.bumptech.glide.Glide;

public class ItemPD implements kale.adapter.item.AdapterItem<BaseSDInfo> {
    @BindView(R.id.imgCover)
    ImageView imgCover;
    @BindView(R.id.imgAuthType)
    ImageView imgAuthType;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.imgStorageMode)
    ImageView imgStorageMode;
    @BindView(R.id.rootContent)
    RelativeLayout rootContent;
    @BindView(R.id.tvSpec)
    TextView tvSpec;
    @BindView(R.id.tvSpecPrice)
    TextView tvSpecPrice;
    @BindView(R.id.tvSpecUnit)
    TextView tvSpecUnit;
    @BindView(R.id.tvPlace)
    TextView tvPlace;
    @BindView(R.id.tvSpecPricePer)
    TextView tvSpecPricePer;
    /**
     * Listing kind read by clickRoot; handleData overwrites it from the item's class on every
     * bind, so a value given to the constructor only lasts until the first item arrives.
     */
    private PDType pdType;
    /**
     * Item last passed to handleData; clickRoot sends its id to the detail screen.
     */
    private BaseSDInfo data;

    /**
     * Used by PDListAdapter.createItem; pdType stays null until handleData runs.
     */
    public ItemPD() {
    }

    public ItemPD(PDType pdType) {
        this.pdType = pdType;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_pd_v2;
    }

    @Override
    public void bindViews(View root) {
        // Must run before handleData, which touches every bound view.
        ButterKnife.bind(this, root);
    }

    @Override
    public void setViews() {

    }

    @OnClick(R.id.rootContent)
    void clickRoot(View view) {
        // Once handleData() has bound data, pdType is always set, so this first branch handles those
        // clicks. The instanceof branches only apply while pdType is still null.
        if (pdType != null) {
            SDDetailActivity.startShareDetail(view.getContext(), pdType, data.getId());
        } else if (data instanceof DemandInfo) {
            SDDetailActivity.startShareDetail(view.getContext(), PDType.DEMAND, data.getId());
        } else if (data instanceof SupplyInfo) {
            SDDetailActivity.startShareDetail(view.getContext(), PDType.PROVIDER, data.getId());
        }
    }

    @Override
    public void handleData(BaseSDInfo data, int position) {
        this.data = data;
        // Anything that is not a DemandInfo, a SupplyInfo included, is treated as PROVIDER, so the
        // switch below always sets the title.
        if (this.data instanceof DemandInfo) {
            pdType = PDType.DEMAND;
        } else {
            pdType = PDType.PROVIDER;
        }
        FishInfo titleFishInfo = data.parseFishInfo();
        // Name, quantity and unit are joined with no separators into the single title argument;
        // with no fish info the argument starts straight at the quantity.
        String fishName = titleFishInfo != null ? titleFishInfo.getFishName() : "";
        switch (pdType) {
            case DEMAND:
                tvTitle.setText(tvTitle.getContext().getString(R.string.demandTitle, fishName + data.getQuantity() + data.getUnit()));
                break;
            case PROVIDER:
                tvTitle.setText(tvTitle.getContext().getString(R.string.providerTitle, fishName + data.getQuantity() + data.getUnit()));
                break;
        }
        tvTime.setText(DateHelper.formatRelativeDate(data.getDisplayTime()));

        // Appended after setText so it extends the title just set; a title "T" with remark "fresh"
        // becomes "T(fresh)".
        if (!TextUtils.isEmpty(data.getRemark())) {
            tvTitle.append("(");
            tvTitle.append(data.getRemark());
            tvTitle.append(")");
        }

        // The spec and price views show only when fish info parses; otherwise all four are hidden.
        if (data.parseFishInfo() != null) {
            FishInfo fishInfo = data.parseFishInfo();
            tvSpec.setVisibility(View.VISIBLE);
            tvSpec.setText(tvSpec.getContext().getString(R.string.pdSpec_, fishInfo.getSpecName()));
            // A positive price shows the amount and its unit label; zero or a negative price shows
            // the negotiation text and hides the unit views.
            if (data.getPrice() > 0) {
                tvSpecPricePer.setVisibility(View.VISIBLE);
                tvSpecPrice.setVisibility(View.VISIBLE);
                tvSpecUnit.setVisibility(View.VISIBLE);
                tvSpecPrice.setText(UnitE.formatFen(data.getPrice()));
                // Box units get a label built from the per-box weight with an empty first
                // argument; any other unit gets the per-unit label with the unit text.
                if (data.getUnit().equals(UnitE.BOX.getWeightUnit())) {
                    tvSpecUnit.setText(tvSpecUnit.getContext().getString(R.string._box_unit, "", String.valueOf(data.getUnitWeight())));
                } else {
                    tvSpecUnit.setText(tvSpecUnit.getContext().getString(R.string.yuanPer, data.getUnit()));
                }
            } else {
                tvSpecPricePer.setVisibility(View.GONE);
                tvSpecUnit.setVisibility(View.GONE);
                tvSpecPrice.setVisibility(View.VISIBLE);
                tvSpecPrice.setText(R.string.negotiation);
            }
        } else {
            tvSpec.setVisibility(View.GONE);
            tvSpecPrice.setVisibility(View.GONE);
            tvSpecUnit.setVisibility(View.GONE);
            tvSpecPricePer.setVisibility(View.GONE);
        }

        tvPlace.setText(data.parseTradePlaceInfo().getTownName());


        // Shows the placeholder until the list image loads, then scales it with fitCenter into
        // imgCover.
        Glide.with(imgCover.getContext())
                .load(data.getListImage())
                .placeholder(R.drawable.image_default)
                .fitCenter()
                .into(imgCover);

        // Storage codes 0 to 4 each pick an icon; any other code sets resource 0, clearing the
        // icon a reused row may still show.
        switch (data.getStorage()) {
            case 0:
                imgStorageMode.setImageResource(R.drawable.storage_mode_left_0);
                break;
            case 1:
                imgStorageMode.setImageResource(R.drawable.storage_mode_left_1);
                break;
            case 2:
                imgStorageMode.setImageResource(R.drawable.storage_mode_left_2);
                break;
            case 3:
                imgStorageMode.setImageResource(R.drawable.storage_mode_left_3);
                break;
            case 4:
                imgStorageMode.setImageResource(R.drawable.storage_mode_left_4);
                break;
            default:
                imgStorageMode.setImageResource(0);
                break;
        }
        // Status 1 shows the personal badge, 2 the company badge, and any other value hides the
        // badge.
        switch (data.getCertifiStatus()) {
            case 1:
                imgAuthType.setVisibility(View.VISIBLE);
                imgAuthType.setImageResource(R.drawable.pd_list_auth_personal);
                break;
            case 2:
                imgAuthType.setVisibility(View.VISIBLE);
                imgAuthType.setImageResource(R.drawable.pd_list_auth_company);
                break;
            default:
                imgAuthType.setVisibility(View.GONE);
                break;
        }
    }
}
