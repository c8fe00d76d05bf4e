/*
 * Renders one spec row of a listing: quantity with its unit, the spec name, and a price whose
 * wording depends on whether the unit is the box unit. Every value comes from the same BaseSDInfo
 * the detail card shows.
 */
package cn.velbetra.land.ui.pdd.sddetail.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velbetra.anshang.R;
import cn.velbetra.land.model.bean.BaseSDInfo;
import cn.velbetra.land.model.bean.UnitE;

import kale.adapter.item.AdapterItem;

public class ItemSpec implements AdapterItem<BaseSDInfo> {
    @BindView(R.id.rlSpec)
    RelativeLayout mRlSpec;
    @BindView(R.id.tvWeight)
    TextView mTvWeight;
    @BindView(R.id.tvSpec)
    TextView mTvSpec;
    @BindView(R.id.tvPrice)
    TextView mTvPrice;

    @Override
    public int getLayoutResId() {
        return R.layout.item_fish_spec;
    }

    @Override
    public void bindViews(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    public void setViews() {

    }

    @Override
    public void handleData(BaseSDInfo info, int position) {
        // Quantity and unit are joined without a space, e.g. 20 and "kg" give "20kg".
        mTvWeight.setText(String.valueOf(info.getQuantity()));
        mTvWeight.append(info.getUnit());

        // For the box unit the price string also carries the weight per unit; for any other unit
        // the price is shown per that unit.
        if (info.getUnit().equals(UnitE.BOX.getWeightUnit())) {
            mTvPrice.setText(mTvPrice.getContext().getString(R.string._box_unit, UnitE.formatFen(info.getPrice()), String.valueOf(info.getUnitWeight())));
        } else {
            mTvPrice.setText(mTvPrice.getContext().getString(R.string._yuanPer, UnitE.formatFen(info.getPrice()), info.getUnit()));
        }
        mTvSpec.setText(info.parseFishInfo().getSpecName());
    }

}
