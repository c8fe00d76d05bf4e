/*
 * Fills one list row with an ice-filling station. handleData loads the image with rounded corners,
 * the name, rating, score text and remark, and keeps the item for the click handlers. The phone
 * button opens the dialler with the station's number and records an analytics event. Tapping the
 * row opens the centre detail page for the ICE type. ButterKnife binds the views in bindViews,
 * which runs before any handleData call.
 */
package cn.velbetra.land.ui.center.ice.adpater;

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
import cn.velbetra.land.model.bean.IceFillingInfo;
import cn.velbetra.land.ui.center.detail.CenterDetailActivity;
import cn.velbetra.land.ui.center.search.CenterType;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import kale.adapter.item.AdapterItem;

/**
 * 加冰站列表的一行，与加油站共用 item_oil 布局
 */
public class ItemIceFilling implements AdapterItem<IceFillingInfo> {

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
     * Replaced on each handleData call, so clicks always act on the station last bound to this
     * row.
     */
    private IceFillingInfo iceFilling;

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
    public void handleData(IceFillingInfo data, int position) {
        this.iceFilling = data;
        // Corners are rounded with a 6 dp radius converted to pixels and no margin; the default
        // image shows until loading finishes.
        Glide.with(img.getContext()).load(data.getListImage())
                .placeholder(R.drawable.image_default)
                .bitmapTransform(new RoundedCornersTransformation(img
                        .getContext(), DensityUtil.dpToPx(6), 0)).into(img);
        tvName.setText(data.getName());
        star.setRating(data.getScore());
        tvDescription.setText(data.getRemark());
        // The score appears both as stars and as text, through the centerScore_ format string.
        tvScore.setText(tvScore.getContext().getString(R.string.centerScore_,
                String.valueOf(data.getScore())));
    }

    @OnClick(R.id.callPhone)
    void clickPhoneBtn(View v) {
        // ACTION_DIAL only opens the dialler with the number filled in; the user still places the
        // call, so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + iceFilling.getPhone()));
        v.getContext().startActivity(intent);
        MobclickAgent.onEvent(v.getContext(), "calIce");
    }

    @OnClick(R.id.itemRoot)
    void clickRoot(View v) {
        CenterDetailActivity.start(v.getContext(), iceFilling, CenterType.ICE);
    }
}
