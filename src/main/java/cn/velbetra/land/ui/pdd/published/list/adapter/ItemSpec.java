/*
 * Fills one spec row with the quantity and unit, a price line, and the spec name taken from the
 * entry's fish info. bindViews must run before handleData so that the view fields are set.
 */
package cn.velbetra.land.ui.pdd.published.list.adapter;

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
    public void bindViews(View itemView) {
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setViews() {

    }

    @Override
    public void handleData(BaseSDInfo data, int position) {
        // Weight text is the quantity followed directly by the unit, with no separator.
        mTvWeight.setText(String.valueOf(data.getQuantity()));
        mTvWeight.append(data.getUnit());
        // The unit must be non-null here. A box unit uses the per-box format with the formatted
        // price and the weight per box; any other unit uses the per-unit format with the price and
        // the unit name.
        if (data.getUnit().equals(UnitE.BOX.getWeightUnit())) {
            mTvPrice.setText(mTvPrice.getContext().getString(R.string._box_unit,
                    UnitE.formatFen(data.getPrice()), String.valueOf(data.getUnitWeight())));
        } else {
            mTvPrice.setText(mTvPrice.getContext().getString(R.string._yuanPer,
                    UnitE.formatFen(data.getPrice()), data.getUnit()));
        }
        mTvSpec.setText(data.parseFishInfo().getSpecName());

    }
}
