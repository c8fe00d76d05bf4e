/*
 * Renders one cell of the remark image grid and reacts to its taps. handleData stores the model
 * and position, then picks the look from the upload status: the ADD cell shows the add placeholder
 * and no delete button, while the other cells show the local image, a delete button and a caption
 * for waiting, uploading or failed. Tapping a real image opens the viewer over the store's local
 * paths at this position; tapping the ADD cell checks storage read permission and then opens the
 * photo picker. The shared PublishImageManager holds the list that deletion and picking work on.
 */
package cn.velbetra.land.ui.pdd.published.publish.publish.remark;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velbetra.anshang.R;
import cn.velbetra.land.model.bean.ImageModel;
import cn.velbetra.land.ui.photo.PhotoViewerActivity;
import cn.velbetra.land.ui.pdd.published.publish.publish.remark.image.PublishImageManager;
import cn.velbetra.land.view.widget.RatioImageView;

import com.bumptech.glide.Glide;
import com.tbruyelle.rxpermissions.RxPermissions;

import kale.adapter.item.AdapterItem;

import rx.functions.Action1;

/**
 * 图片列表条目
 */
public class ItemPicture implements AdapterItem<ImageModel> {
  @BindView(R.id.img)
  RatioImageView mImg;

  @BindView(R.id.imgDel)
  ImageView mImgDel;

  @BindView(R.id.itemRoot)
  RelativeLayout mItemRoot;

  @BindView(R.id.tvStatus)
  TextView mTvStatus;

  private Activity activity;
  private PublishImageManager imageStore;

  private ImageModel imageModel;
  private int position;
  /**
   * Created once per item from the constructor's activity and used to check and request storage
   * access.
   */
  private RxPermissions permissions;

  public ItemPicture(Activity activity, PublishImageManager imageStore) {
    this.activity = activity;
    this.imageStore = imageStore;
    permissions = new RxPermissions(activity);
  }

  @Override
  public int getLayoutResId() {
    return R.layout.item_publish_img;
  }

  @Override
  public void bindViews(View root) {
    ButterKnife.bind(this, root);
  }

  @Override
  public void setViews() {

  }

  @Override
  public void handleData(ImageModel model, int position) {
    imageModel = model;
    this.position = position;

    // Both branches load the local path. ADD uses the add drawable as placeholder, and every other
    // status shows a failure image if loading fails.
    if (imageModel.getStatus() == ImageModel.UpLoadStatus.ADD) {
      mImgDel.setVisibility(View.GONE);
      Glide.with(mImg.getContext())
          .load(model.getLocalImagePath())
          .placeholder(R.drawable.publish_add_picture)
          .into(mImg);
    } else {
      mImgDel.setVisibility(View.VISIBLE);
      Glide.with(mImg.getContext())
          .load(model.getLocalImagePath())
          .error(R.drawable.image_fail)
          .into(mImg);
    }

    switch (imageModel.getStatus()) {
      case NOT_LOAD:
        mTvStatus.setText(R.string.imageWaitingUpload);
        // Visibility is set only when it differs, which avoids redundant calls as cells are
        // rebound.
        if (mTvStatus.getVisibility() != View.VISIBLE) mTvStatus.setVisibility(View.VISIBLE);
        break;
      case LOADING:
        mTvStatus.setText(R.string.imageUploading);
        if (mTvStatus.getVisibility() != View.VISIBLE) mTvStatus.setVisibility(View.VISIBLE);
        break;
      case FAIL:
        mTvStatus.setText(R.string.imageUploadFail);
        if (mTvStatus.getVisibility() != View.VISIBLE) mTvStatus.setVisibility(View.VISIBLE);
        break;
      // Every other status, such as ADD and READY, hides the caption.
      default:
        if (mTvStatus.getVisibility() != View.GONE) mTvStatus.setVisibility(View.GONE);
        break;
    }
  }

  @OnClick(R.id.imgDel)
  public void onClickDel(View v) {
    imageStore.removeImage(imageModel);
  }

  @OnClick(R.id.img)
  public void onClickImg(final View v) {
    if (imageModel.getStatus() != ImageModel.UpLoadStatus.ADD) {
      // The item's adapter position is passed with the store's local paths as the starting index.
      PhotoViewerActivity.startWithUrls(v.getContext(), imageStore.getLocalPaths(), position);
    } else {
      if (permissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
        pickPhotos();
      } else {
        // The result arrives as a Boolean that is true when access is granted; a denial shows a
        // toast and opens nothing.
        permissions.request(Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Action1() {
          @Override
          public void call(Object object) {
            onPermissionResult((Boolean) object);
          }

          public void onPermissionResult(Boolean value) {
            if (value) {
              pickPhotos();
            } else {
              Toast.makeText(v.getContext(), "权限被禁", Toast.LENGTH_SHORT).show();
            }
          }
        });
      }
    }
  }

  /**
   * The selection limit comes from the store, and already stored local paths are preselected.
   */
  private void pickPhotos() {
    me.iwf.photopicker.PhotoPicker.builder()
        .setPhotoCount(imageStore.getMaxCount())
        .setShowCamera(true)
        .setShowGif(false)
        .setPreviewEnabled(false)
        .setSelected(imageStore.getLocalPaths())
        .start(activity, 233);
  }
}
