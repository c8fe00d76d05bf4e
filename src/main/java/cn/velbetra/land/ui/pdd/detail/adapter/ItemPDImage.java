/*
 * Shows one picture URL with Glide inside the horizontal image strip. When tapped, it opens the
 * photo viewer on the whole URL list at this item's position. Each item keeps its own copy of the
 * list it was given, and handleData records the position the click later uses.
 */
package cn.velbetra.land.ui.pdd.detail.adapter;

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

public class ItemPDImage implements kale.adapter.item.AdapterItem<String> {

    @BindView(R.id.img)
    ImageView mImg;
    @BindView(R.id.rootContent)
    FrameLayout mRootContent;

    /**
     * Read once when the class is first loaded and shared by all items; together with imageHeight
     * it fixes the size Glide is asked to load.
     */
    private static final int imageWidth = DensityUtil.getScreenWidth();
    /**
     * Set in bindViews(View) from a dimension resource, so it is 0 until the view is bound.
     */
    private int imageHeight;

    private ArrayList<String> imageUrls = new ArrayList<>();
    private int position;

    public ItemPDImage(List<String> imageUrls){
        // The list is copied, so later changes to the caller's list do not change what the viewer
        // opens.
        this.imageUrls.addAll(imageUrls);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_pd_img;
    }

    @Override
    public void bindViews(View view) {
        ButterKnife.bind(this,view);
        imageHeight = view.getContext().getResources().getDimensionPixelSize(R.dimen.pd_detail_img_height);
    }

    @Override
    public void setViews() {

    }

    @Override
    public void handleData(String imageUrl, int position) {
        this.position = position;
        Glide.with(mImg.getContext()).load(imageUrl).override(imageWidth,imageHeight).error(R.drawable.image_error_black).into(mImg);
    }

    @OnClick(R.id.rootContent)
    void clickRoot(View view){
        PhotoViewerActivity.startWithUrls(view.getContext(),imageUrls,position);
    }

}
