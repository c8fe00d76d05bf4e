/*
 * Renders one followed supply or demand entry as a list row and reacts to taps on it. handleData
 * fills the row from a BaseSDInfo: title, time, spec and price, place, cover image, storage icon,
 * certification badge and status icon. It also records the entry and sets pdType from the entry's
 * class. A click opens the detail screen for that entry. A long press is passed to the ItemFilter
 * given at construction, which decides what happens and whether the press is consumed.
 */
package cn.velbetra.land.ui.pdd.focus;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.emun.PDStatus;
import cn.velbetra.anshang.emun.PDType;
import cn.velbetra.anshang.util.DateHelper;
import cn.velbetra.land.model.bean.BaseSDInfo;
import cn.velbetra.land.model.bean.DemandInfo;
import cn.velbetra.land.model.bean.FishInfo;
import cn.velbetra.land.model.bean.SupplyInfo;
import cn.velbetra.land.model.bean.UnitE;
import cn.velbetra.land.ui.pdd.sddetail.SDDetailActivity;
import cn.velbetra.land.view.select.ItemFilter;

import com.bumptech.glide.Glide;

import kale.adapter.item.AdapterItem;

public class ItemMyFocus implements AdapterItem<BaseSDInfo> {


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
    @BindView(R.id.imgStatus)
    ImageView imgStatus;


    /**
     * Either set by the two-argument constructor or filled in by handleData. After any bind it is
     * never null.
     */
    private PDType pdType;
    private BaseSDInfo sdInfo;
    private int position;

    /**
     * Receives long presses. Both constructors require it, and longClickRoot calls it without a
     * null check.
     */
    private ItemFilter<BaseSDInfo> listener;

    public ItemMyFocus(PDType pdType, ItemFilter<BaseSDInfo> listener) {
        this.pdType = pdType;
        this.listener = listener;
    }

    /**
     * Leaves pdType null, so the type comes from the bound entry in handleData.
     */
    public ItemMyFocus(ItemFilter<BaseSDInfo> listener) {
        this.listener = listener;
    }


    @Override
    public int getLayoutResId() {
        return R.layout.item_my_focus;
    }

    @Override
    public void bindViews(View view) {
        ButterKnife.bind(this, view);
    }


    /**
     * Opens the detail with the known pdType. If pdType is still null, it infers the type from the
     * entry's class: DemandInfo means DEMAND and SupplyInfo means PROVIDER. An entry of another
     * class opens nothing.
     */
    @OnClick(R.id.rootContent)
    void clickRoot(View view) {
        if (pdType != null) {
            SDDetailActivity.startShareDetail(view.getContext(), pdType, sdInfo.getId());
        } else {
            if (sdInfo instanceof DemandInfo) {
                SDDetailActivity.startShareDetail(view.getContext(), PDType.DEMAND, sdInfo.getId());
            } else if (sdInfo instanceof SupplyInfo) {
                SDDetailActivity.startShareDetail(view.getContext(), PDType.PROVIDER, sdInfo.getId());
            }
        }

    }

    /**
     * The return value comes from the listener, so the listener decides whether the long press is
     * consumed.
     */
    @OnLongClick(R.id.rootContent)
    boolean longClickRoot(View view) {
        return listener.test(position, sdInfo);
    }


    @Override
    public void setViews() {

    }

    /**
     * Overwrites any pdType given at construction. Only a DemandInfo gives DEMAND, and every other
     * subclass is treated as PROVIDER.
     */
    @Override
    public void handleData(BaseSDInfo baseStation, int position) {
        this.sdInfo = baseStation;
        if (sdInfo instanceof DemandInfo) {
            pdType = PDType.DEMAND;
        } else {
            pdType = PDType.PROVIDER;
        }

        // Joins the fish name, quantity and unit with no separators. A fish name "A", quantity 5
        // and unit "kg" give "A5kg". Without fish info the name part is empty, giving "5kg".
        String pdName = (baseStation.parseFishInfo() != null ? baseStation.parseFishInfo().getFishName() : "")
                + baseStation.getQuantity() + baseStation.getUnit();
        switch (pdType) {
            case DEMAND:
                tvTitle.setText(tvTitle.getContext().getString(R.string.demandTitle, pdName));
                break;
            case PROVIDER:
                tvTitle.setText(tvTitle.getContext().getString(R.string.providerTitle, pdName));
                break;
            default:
                break;

        }


        // The display time is shown in relative form.
        tvTime.setText(DateHelper.formatRelativeDate(baseStation.getDisplayTime()));

        // The remark is appended after the title text is set, so it shows as a suffix in brackets.
        // An empty or null remark adds nothing.
        if (!TextUtils.isEmpty(baseStation.getRemark())) {
            tvTitle.append("(");
            tvTitle.append(baseStation.getRemark());
            tvTitle.append(")");
        }


        // The spec and price views are shown only when fish info can be parsed. Otherwise all four
        // are hidden.
        if (baseStation.parseFishInfo() != null) {
            FishInfo fishInfo = baseStation.parseFishInfo();
            tvSpec.setVisibility(View.VISIBLE);
            tvSpec.setText(tvSpec.getContext().getString(R.string.pdSpec_, fishInfo.getSpecName()));
            // price
            if (baseStation.getPrice() > 0) {
                // A positive price shows the formatted amount and a per-unit label. A price of
                // zero or below shows the negotiation text instead and hides the per and unit
                // views.
                tvSpecPricePer.setVisibility(View.VISIBLE);
                tvSpecPrice.setVisibility(View.VISIBLE);
                tvSpecUnit.setVisibility(View.VISIBLE);
                tvSpecPrice.setText(UnitE.formatFen(baseStation.getPrice()));
                tvSpecUnit.setText(tvSpecUnit.getContext().getString(R.string.yuanPer, baseStation.getUnit()));
            } else {
                // tvSpecPrice stays visible here because it now carries the negotiation text.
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

        // The place line uses the town name from the parsed trade place info, with no null check
        // on that parse.
        tvPlace.setText(baseStation.parseTradePlaceInfo().getTownName());

        //装载图片
        Glide.with(imgCover.getContext())
                .load(baseStation.getListImage())
                .placeholder(R.drawable.image_default)
                .fitCenter()
                .into(imgCover);

        //装载储存方式
        switch (baseStation.getStorage()) {
            // Storage codes 0 to 4 each pick their own icon. Any other code sets resource 0, which
            // clears the image.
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

        //装载认证方式
        switch (baseStation.getCertifiStatus()) {
            // Certification code 1 shows the personal badge and 2 the company badge. Any other
            // code hides the badge.
            case 1:
                imgAuthType.setVisibility(View.VISIBLE);
                imgAuthType.setImageResource(R.drawable.pd_list_auth_personal); //个人
                break;
            case 2:
                imgAuthType.setVisibility(View.VISIBLE);
                imgAuthType.setImageResource(R.drawable.pd_list_auth_company); //企业
                break;
            default:
                imgAuthType.setVisibility(View.GONE);
                break;
        }

        //装载当前的信息状态
        PDStatus pdStatus = PDStatus.getPDStatus(baseStation.getState());
        // Only FAIL, ORDER_CONFIRMING, EXPIRED and DEAL show an image. The two
        // audit-in-progress/pass states get resource 0, which leaves the view visible but empty. A
        // status that cannot be mapped hides the view.
        if (pdStatus != null) {
            imgStatus.setVisibility(View.VISIBLE);
            switch (pdStatus) {
                case AUDIT_ING:
                    imgStatus.setImageResource(0);
                    break;
                case AUDIT_PASS:
                    imgStatus.setImageResource(0);
                    break;
                case AUDIT_FAIL:
                    imgStatus.setImageResource(R.drawable.pd_status_fail);
                    break;
                case ORDER_CONFIRMING:
                    imgStatus.setImageResource(R.drawable.pd_status_fail);
                    break;
                case DEAL:
                    imgStatus.setImageResource(R.drawable.pd_status_finish);
                    break;
                case EXPIRED:
                    imgStatus.setImageResource(R.drawable.pd_status_fail);
                    break;
                default:
                    imgStatus.setImageResource(0);
                    break;
            }
        } else {
            imgStatus.setVisibility(View.GONE);
        }
    }
}
