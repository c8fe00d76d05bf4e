/*
 * Binds one oil-station entry into a list row and handles its two taps. The adapter calls
 * bindViews once per row view, then handleData each time the row shows a new entry. The stored
 * entry is what the phone and row clicks read, so they act on the entry last bound. The phone tap
 * opens the dialer and logs an analytics event; the row tap opens the detail screen tagged as oil.
 */
package cn.velbetra.land.ui.center.oil.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velbetra.anshang.R;
import cn.velbetra.land.event.DensityUtil;
import cn.velbetra.land.model.bean.OilChargeInfo;
import cn.velbetra.land.ui.center.detail.CenterDetailActivity;
import cn.velbetra.land.ui.center.search.CenterType;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.umeng.analytics.MobclickAgent;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import kale.adapter.item.AdapterItem;

public class ItemOilCharge implements AdapterItem<OilChargeInfo> {

    @BindView(R.id.img)
    ImageView img;

    @BindView(R.id.tvName)
    TextView tvName;

    @BindView(R.id.callPhone)
    ImageView linkMan;

    @BindView(R.id.star)
    RatingBar star;

    @BindView(R.id.tvScore)
    TextView tvScore;

    @BindView(R.id.tvDescription)
    TextView tvDescription;

    /**
     * Entry last passed to handleData; null until the first bind.
     */
    private OilChargeInfo oilCharge;

    @Override
    public int getLayoutResId() {
        // Same layout as the logistics rows, so both item types bind the same ids.
        return R.layout.item_oil;
    }

    @Override
    public void bindViews(View root) {
        ButterKnife.bind(this, root);
    }

    @Override
    public void setViews() {

    }

    @Override
    public void handleData(OilChargeInfo oilCharge, int position) {
        this.oilCharge = oilCharge;

        // Rounded corners of dpToPx(6.0F) pixels with zero margin; the placeholder shows until the
        // image loads.
        Glide.with(img.getContext())
                .load(oilCharge.getListImage())
                .bitmapTransform(new Transformation[]{new RoundedCornersTransformation(img.getContext(), DensityUtil
                        .dpToPx(6.0F), 0)})
                .placeholder(R.drawable.image_default)
                .into(img);
        tvName.setText(oilCharge.getName());
        star.setRating(oilCharge.getScore());
        tvDescription.setText(oilCharge.getRemark());
        // The score appears as stars and again as text through the centerScore_ format string.
        tvScore.setText(tvScore.getContext().getString(R.string.centerScore_, String.valueOf(oilCharge.getScore())));
    }

    @OnClick(R.id.callPhone)
    void clickPhoneBtn(View view) {
        // ACTION_DIAL only fills in the number in the dialer; the user still places the call.
        final Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" +
                oilCharge.getPhone()));
        view.getContext().startActivity(intent);
        // The event id calOil separates these taps from the logistics list's calLogistics events.
        MobclickAgent.onEvent(view.getContext(), "calOil");
    }

    @OnClick(R.id.itemRoot)
    void clickRoot(View view) {
        CenterDetailActivity.start(view.getContext(), oilCharge, CenterType.OIL);
    }
}
