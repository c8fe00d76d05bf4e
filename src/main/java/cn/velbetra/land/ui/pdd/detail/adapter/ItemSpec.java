/*
 * Renders one SpecBean row: the weight text, a price formatted by Unit.getFormatPrice, and the
 * spec name, which falls back to the "other" string when the bean gives none.
 */
package cn.velbetra.land.ui.pdd.detail.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.util.StringUtils;
import cn.velbetra.land.model.bean.SpecBean;
import cn.velbetra.land.model.bean.Unit;

public class ItemSpec implements kale.adapter.item.AdapterItem<SpecBean> {

    @BindView(R.id.tvWeight)
    TextView mTvWeight;
    @BindView(R.id.tvSpec)
    TextView mTvSpec;
    @BindView(R.id.tvPrice)
    TextView mTvPrice;
    @BindView(R.id.rlSpec)
    RelativeLayout mRlSpec;

    @Override
    public int getLayoutResId() {
        return R.layout.item_fish_spec;
    }

    @Override
    public void bindViews(View view) {
        // Must run before handleData, which writes to the bound fields.
        ButterKnife.bind(this, view);
    }

    @Override
    public void setViews() {

    }

    @Override
    public void handleData(SpecBean bean, int position) {
        mTvWeight.setText(bean.getWeightScaleUnit());
        mTvPrice.setText(Unit.getFormatPrice(bean));
        // When StringUtils.isNotEmpty rejects the name, the row's context supplies R.string.other
        // instead; mRlSpec is used here only as a source of that context.
        String specName = StringUtils.isNotEmpty(bean.getSpecName())?bean.getSpecName(): mRlSpec.getContext().getString(R.string.other);
        mTvSpec.setText(specName);
    }
}
