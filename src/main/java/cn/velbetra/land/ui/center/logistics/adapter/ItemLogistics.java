/*
 * Binds one logistics-company entry into a list row and handles its two taps. The adapter calls
 * bindViews once per row view, then handleData each time the row shows a new entry. Both click
 * handlers read the entry stored by handleData, so they act on the entry last bound. The phone tap
 * opens the dialer only when a number exists, and the row tap opens the shared detail screen
 * tagged as logistics.
 */
package cn.velbetra.land.ui.center.logistics.adapter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velbetra.anshang.R;
import cn.velbetra.land.event.DensityUtil;
import cn.velbetra.land.model.bean.LogisticsInfo;
import cn.velbetra.land.ui.center.detail.CenterDetailActivity;
import cn.velbetra.land.ui.center.search.CenterType;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.umeng.analytics.MobclickAgent;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import kale.adapter.item.AdapterItem;

public class ItemLogistics implements AdapterItem<LogisticsInfo> {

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
    private LogisticsInfo logisticsInfo;

    @Override
    public int getLayoutResId() {
        // Reuses the oil-station row layout, so every id bound here must exist in item_oil.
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
    public void handleData(LogisticsInfo oilCharge, int position) {
        logisticsInfo = oilCharge;

        // Corner radius is dpToPx(6.0F) pixels for the current screen, with zero margin; the
        // placeholder shows until the image loads.
        Glide.with(img.getContext())
                .load(logisticsInfo.getListImage())
                .placeholder(R.drawable.image_default)
                .bitmapTransform(new Transformation[]{new RoundedCornersTransformation(img.getContext(), DensityUtil
                        .dpToPx(6.0F), 0)})
                .into(img);
        tvName.setText(oilCharge.getName());
        star.setRating(oilCharge.getScore());
        tvDescription.setText(oilCharge.getRemark());
        // The score appears twice: as stars on the rating bar and as text through the centerScore_
        // format string.
        tvScore.setText(tvScore.getContext().getString(R.string.centerScore_,
                String.valueOf(logisticsInfo.getScore())));
    }

    @OnClick(R.id.callPhone)
    void clickPhoneBtn(View view) {
        // An empty or null phone skips both the dialer and the analytics event.
        if (!TextUtils.isEmpty(logisticsInfo.getPhone())) {
            // ACTION_DIAL only fills in the number in the dialer; the user still places the call.
            final Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" +
                    logisticsInfo.getPhone()));
            view.getContext().startActivity(intent);
            MobclickAgent.onEvent(view.getContext(), "calLogistics");
        }
    }

    @OnClick(R.id.itemRoot)
    void clickRoot(View view) {
        CenterDetailActivity.start(view.getContext(), logisticsInfo, CenterType.Logistics);
    }
}
