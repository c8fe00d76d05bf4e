/*
 * Shows one picture in the horizontal image strip of a listing detail: Glide loads the bound URL
 * at screen width and a fixed height, and tapping the row opens PhotoViewerActivity on the whole
 * URL list at this row's position.
 */
package cn.velbetra.land.ui.pdd.sddetail.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velbetra.anshang.R;
import cn.velbetra.land.event.DensityUtil;
import cn.velbetra.land.ui.photo.PhotoViewerActivity;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import kale.adapter.item.AdapterItem;

public class ItemPDImage implements AdapterItem<String> {

    @BindView(R.id.img)
    ImageView mImg;
    @BindView(R.id.rootContent)
    FrameLayout mRootContent;

    /**
     * Read once when the class is first used, so every instance shares the same width.
     */
    private static final int screenWidth = DensityUtil.getScreenWidth();
    private int imageHeight;
    /**
     * The item's own list holding the URLs passed to the constructor, later handed to the viewer.
     */
    private ArrayList<String> images = new ArrayList<>();
    /**
     * Updated on each handleData, so a recycled row opens the viewer at the position it currently
     * shows.
     */
    private int position;

    public ItemPDImage(List<String> urls) {
        images.addAll(urls);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_pd_img;
    }

    @Override
    public void bindViews(View view) {
        ButterKnife.bind(this, view);
        imageHeight = view.getContext().getResources().getDimensionPixelSize(R.dimen.pd_detail_img_height);
    }

    @Override
    public void setViews() {

    }

    @Override
    public void handleData(String data, int position) {
        this.position = position;
        Glide.with(mImg.getContext()).load(data).override(screenWidth, imageHeight).error(R.drawable.image_error_black).into(mImg);
    }

    @OnClick(R.id.rootContent)
    void clickRoot(View view) {
        PhotoViewerActivity.startWithUrls(view.getContext(), images, position);
    }

}
