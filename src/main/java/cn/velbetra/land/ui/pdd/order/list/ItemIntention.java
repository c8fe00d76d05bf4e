/*
 * Renders one intention record as a list row and opens its order detail when the row is tapped.
 * The adapter framework asks for the layout, binds the views through ButterKnife, applies one-time
 * text sizing in setViews, and calls handleData each time a record is shown in the row. handleData
 * keeps the record in a field so the click handler can read its id. Depending on the record's type
 * and on whether the current user owns it, handleData routes either the supply side or the demand
 * side of the record into the shared product cells.
 */
package cn.velbetra.land.ui.pdd.order.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.util.DateHelper;
import cn.velbetra.anshang.widget.AutoResizeTextView;
import cn.velbetra.api.util.StringUtils;
import cn.velbetra.land.app.UserManager;
import cn.velbetra.land.model.bean.BaseSDInfo;
import cn.velbetra.land.model.bean.IntentionInfo;
import cn.velbetra.land.model.bean.UnitE;
import cn.velbetra.land.ui.pdd.order.detail.OrderDetailActivity;
import cn.velbetra.land.event.DensityUtil;
import cn.velbetra.land.event.GlideImageLoader;

public class ItemIntention implements kale.adapter.item.AdapterItem<IntentionInfo> {

    @BindView(R.id.tvState) TextView tvState;
    @BindView(R.id.tvTitle) TextView tvTitle;

    @BindView(R.id.tvTime) TextView tvTime;

    @BindView(R.id.imgSeafood) ImageView imgSeafood;
    @BindView(R.id.tvSeafoodName) AutoResizeTextView tvSeafoodName;
    @BindView(R.id.tvSpec) AutoResizeTextView tvSpec;
    @BindView(R.id.tvPrice) AutoResizeTextView tvPrice;
    @BindView(R.id.tvWeight) AutoResizeTextView tvWeight;

    @BindView(R.id.tvIntentDemand) TextView tvIntentDemand;

    @BindView(R.id.tvRemark) TextView tvRemark;

    /**
     * Holds the record passed to handleData most recently; clickRoot reads its id, so the field
     * stays null until the first bind.
     */
    private IntentionInfo intention;

    @Override
    public int getLayoutResId() {
        return R.layout.item_intention;
    }

    @Override
    public void bindViews(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    public void setViews() {
        // The minimum is given in dp and converted to pixels, so the smallest size the four
        // auto-resizing cells shrink to matches across screen densities.
        float minSize = DensityUtil.dpToPx(10.0F);
        tvSeafoodName.setMinTextSize(minSize);
        tvSpec.setMinTextSize(minSize);
        tvPrice.setMinTextSize(minSize);
        tvWeight.setMinTextSize(minSize);
    }

    @Override
    public void handleData(IntentionInfo intention, int i) {
        this.intention = intention;
        tvTime.setText(DateHelper.formatDateTimeMillis(intention.getCreateTime()));

        // The supply image takes priority over the demand image; when both sides are null, no
        // image load is started for this row.
        if (intention.getSupplyInfo() != null) {
            GlideImageLoader.loadImage(imgSeafood.getContext(), intention.getSupplyInfo().getListImage(), imgSeafood);
        } else if (intention.getDemandInfo() != null) {
            GlideImageLoader.loadImage(imgSeafood.getContext(), intention.getDemandInfo().getListImage(), imgSeafood);
        }

        // A blank quantity uses a fixed string resource instead of putting an empty value into the
        // formatted template.
        if (!StringUtils.isBlank(intention.getIntentionQuantity())) {
            tvIntentDemand.setText(tvIntentDemand.getContext().getString(R.string.intentDemandSupply_, intention.getIntentionQuantity()));
        } else {
            tvIntentDemand.setText(R.string.intentDemandSupplyEmpty);
        }

        if (StringUtils.isNotBlank(intention.getRemark())) {
            tvRemark.setText(tvRemark.getContext().getString(R.string.intentRemark_, intention.getRemark()));
        } else {
            tvRemark.setText(R.string.intentRemarkEmpty);
        }

        // Type 0 shows the supply side and type 1 shows the demand side. Each gets the "own
        // listing" title when its owner id equals the logged-in user's id, and the "ordered from"
        // title otherwise. Any other type picks the supply side only when the user owns it, and
        // the demand side otherwise; for example, a type 2 record whose supply belongs to another
        // user shows the demand side with the own-demand title.
        switch (intention.getType()) {
            case 0:
                fillSeafood(intention.getSupplyInfo());
                if (intention.getSupplyInfo() != null && intention.getSupplyInfo().getUserId() == UserManager.getInstance().getUserId()) {
                    tvTitle.setText(tvTitle.getContext().getString(R.string.source_, "我的供应"));
                } else {
                    tvTitle.setText(tvTitle.getContext().getString(R.string.source_, "我下单的供应"));
                }
                break;
            case 1:
                fillSeafood(intention.getDemandInfo());
                if (intention.getDemandInfo() != null && intention.getDemandInfo().getUserId() == UserManager.getInstance().getUserId()) {
                    tvTitle.setText(tvTitle.getContext().getString(R.string.source_, "我的求购"));
                } else {
                    tvTitle.setText(tvTitle.getContext().getString(R.string.source_, "我下单的求购"));
                }

                break;
            default:
                if (intention.getSupplyInfo() != null && intention.getSupplyInfo().getUserId() == UserManager.getInstance().getUserId()) {
                    fillSeafood(intention.getSupplyInfo());
                    tvTitle.setText(tvTitle.getContext().getString(R.string.source_, "我的供应"));
                } else {
                    fillSeafood(intention.getDemandInfo());
                    tvTitle.setText(tvTitle.getContext().getString(R.string.source_, "我的求购"));
                }
                break;
        }

        // Every branch sets the text, including the empty default, so a reused row never keeps the
        // label of a previous record; state -1 is the one mapped to failure.
        switch (intention.getState()) {
            case 0:
                tvState.setText("客服跟进中");
                break;
            case 1:
                tvState.setText("交易员跟进中");
                break;
            case 2:
                tvState.setText("交易成功");
                break;
            case 3:
                tvState.setText("交易成功");
                break;
            case -1:
                tvState.setText("失败");
                break;
            default:
                tvState.setText("");
                break;
        }
    }

    /**
     * Fills the name, spec, weight and price cells from one side of the record; a null side blanks
     * all four cells so a reused row does not keep stale values.
     */
    private void fillSeafood(BaseSDInfo info) {
        if (info == null) {
            tvSeafoodName.setText("");
            tvSpec.setText("");
            tvWeight.setText("");
            tvPrice.setText("");
        } else {
            tvSeafoodName.setText(info.parseFishInfo().getFishName());
            tvSpec.setText(info.parseFishInfo().getSpecName());
            // Quantity and unit are joined directly, so a quantity of 50 with unit X reads "50X";
            // the price cell shows the formatted price, then the per-unit suffix, then the same
            // unit.
            tvWeight.setText(String.valueOf(info.getQuantity()));
            tvWeight.append(info.getUnit());
            tvPrice.setText(UnitE.formatFen(info.getPrice()));
            tvPrice.append("元/");
            tvPrice.append(info.getUnit());
        }
    }

    /**
     * Uses the id of the record bound last; a tap before any handleData call would dereference a
     * null record.
     */
    @OnClick(R.id.rootContent)
    void clickRoot(View view) {
        OrderDetailActivity.start(view.getContext(), intention.getId());
    }
}
