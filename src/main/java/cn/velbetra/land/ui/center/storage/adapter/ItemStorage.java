/*
 * Renders one storage-center row and handles its two taps. handleData keeps the bound StorageInfo
 * and fills the image, name, rating, description and score from it. The call icon opens the dialer
 * for that item's phone and logs an analytics event, and a tap on the row opens the center detail
 * screen for the same item as a STORAGE center. Views are bound through ButterKnife in bindViews.
 */
package cn.velbetra.land.ui.center.storage.adapter;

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
import cn.velbetra.land.model.bean.StorageInfo;
import cn.velbetra.land.ui.center.detail.CenterDetailActivity;
import cn.velbetra.land.ui.center.search.CenterType;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ItemStorage implements kale.adapter.item.AdapterItem<StorageInfo> {

    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.callPhone)
    ImageView linkMan;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.star)
    RatingBar star;
    @BindView(R.id.tvScore)
    TextView tvScore;
    @BindView(R.id.tvDescription)
    TextView tvDescription;

    /**
     * Holds the last item passed to handleData; both click handlers read it, so handleData must
     * run before any click reaches them.
     */
    private StorageInfo storage;

    @Override
    public int getLayoutResId() {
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
    public void handleData(StorageInfo data, int position) {
        this.storage = data;
        // Glide shows the default image while loading and clips the picture to 6 dp corners,
        // converted to pixels, with no margin.
        Glide.with(img.getContext()).load(data.getListImage())
                .placeholder(R.drawable.image_default)
                .bitmapTransform(new RoundedCornersTransformation(img
                        .getContext(), DensityUtil.dpToPx(6), 0)).into(img);
        tvName.setText(data.getName());
        star.setRating(data.getScore());
        tvDescription.setText(data.getRemark());
        // The score appears twice: as stars, and as text with String.valueOf(score) placed into
        // the centerScore_ format string.
        tvScore.setText(tvScore.getContext().getString(R.string.centerScore_,
                String.valueOf(data.getScore())));
    }

    @OnClick(R.id.callPhone)
    void clickPhoneBtn(View v) {
        // An empty or null phone makes the tap do nothing, so no dial intent is sent and no
        // analytics event is logged.
        if (!TextUtils.isEmpty(storage.getPhone())) {
            // ACTION_DIAL only places the number in the dialer; the user still has to start the
            // call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + storage.getPhone()));
            v.getContext().startActivity(intent);
            MobclickAgent.onEvent(v.getContext(), "calStorage");
        }
    }

    @OnClick(R.id.itemRoot)
    void clickRoot(View v) {
        CenterDetailActivity.start(v.getContext(), storage, CenterType.STORAGE);
    }
}
