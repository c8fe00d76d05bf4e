/*
 * Renders a company header row from a BusinessCompanyInfo. bindViews wires the layout's views into
 * the annotated fields, and then handleData fills in the name, phone, description and avatar.
 * showLoading, showEmpty and hideStatus toggle the rlLoading and llEmpty overlays, so at most one
 * of them is visible at a time. Every field starts null, so handleData and the three status calls
 * all need bindViews to have run first.
 */
package cn.velbetra.land.ui.business.detail.item;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velbetra.anshang.R;
import cn.velbetra.land.model.bean.BusinessCompanyInfo;

import com.bumptech.glide.Glide;

public class ItemCompanyHead implements BusinessStatusItem<BusinessCompanyInfo> {

    @BindView(R.id.imgHead)
    ImageView imgHead;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvDescription)
    TextView tvDescription;
    @BindView(R.id.tvSeeMore)
    TextView tvSeeMore;
    @BindView(R.id.llHistoryHead)
    RelativeLayout llHistoryHead;
    @BindView(R.id.rlLoading)
    RelativeLayout rlLoading;
    @BindView(R.id.llEmpty)
    LinearLayout llEmpty;

    @Override
    public int getLayoutResId() {
        return R.layout.item_business_personal_detail_head;
    }

    @Override
    public void bindViews(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    public void setViews() {

    }

    @Override
    public void handleData(BusinessCompanyInfo data, int position) {
        // An empty or null boss name falls back to a fixed placeholder string, and an empty
        // introduction gets its own fixed fallback two lines below.
        tvName.setText(TextUtils.isEmpty(data.getBoss()) ? "匿名" : data.getBoss());
        // The connection value is passed as the argument of the R.string.phone_ template, so the
        // surrounding label comes from resources.
        tvPhone.setText(tvPhone.getContext().getString(R.string.phone_, data.getConnection()));
        tvDescription.setText(TextUtils.isEmpty(data.getIntroduction()) ? "暂没有简介" : data.getIntroduction());
        // Glide shows the default header drawable until the avatar arrives. Loading into the same
        // ImageView again replaces any earlier request, which keeps a reused item from showing a
        // stale avatar.
        Glide.with(imgHead.getContext()).load(data.getAvatar()).placeholder(R.drawable.setting_header_default).into(imgHead);
    }

    @Override
    public void showLoading() {
        rlLoading.setVisibility(View.VISIBLE);
        // Hiding llEmpty here keeps the loading and empty overlays from being visible together.
        llEmpty.setVisibility(View.GONE);
    }

    @Override
    public void showEmpty() {
        llEmpty.setVisibility(View.VISIBLE);
        rlLoading.setVisibility(View.GONE);
    }

    @Override
    public void hideStatus() {
        // Clears both overlays so only the content filled by handleData stays on screen.
        rlLoading.setVisibility(View.GONE);
        llEmpty.setVisibility(View.GONE);
    }
}
