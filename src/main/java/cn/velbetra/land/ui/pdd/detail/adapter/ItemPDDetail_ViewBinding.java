/*
 * Connects an ItemPDDetail to its content layout. The constructor looks up every required view by
 * id, casts it to the field's declared class and assigns it to the target. unbind() sets the same
 * 21 fields back to null and drops the target. After unbind(), the target's comment state methods
 * would dereference null fields and throw NullPointerException.
 */
package cn.velbetra.land.ui.pdd.detail.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;

public class ItemPDDetail_ViewBinding<T extends ItemPDDetail> implements Unbinder {
  /**
   * Non-null from construction until unbind(); null afterwards marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public ItemPDDetail_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.imgSubscript = Utils.findRequiredViewAsType(source, R.id.imgSubscript, "field 'imgSubscript'", ImageView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'mTvTime'", TextView.class);
    target.mTvShipCode = Utils.findRequiredViewAsType(source, R.id.tvShipCode, "field 'mTvShipCode'", TextView.class);
    target.mTvFish = Utils.findRequiredViewAsType(source, R.id.tvFish, "field 'mTvFish'", TextView.class);
    // Filled later by showSpecs with ItemSpec rows.
    target.mRecyclerSpec = Utils.findRequiredViewAsType(source, R.id.recyclerSpec, "field 'mRecyclerSpec'", RecyclerView.class);
    target.mLlType = Utils.findRequiredViewAsType(source, R.id.llType, "field 'mLlType'", LinearLayout.class);
    target.mTvDetailPictureText = Utils.findRequiredViewAsType(source, R.id.tvDetailPictureText, "field 'mTvDetailPictureText'", TextView.class);
    // The two comment state views are looked up as ViewGroup, so either may be any container type
    // in the layout.
    target.mCommentLoading = Utils.findRequiredViewAsType(source, R.id.commentLoading, "field 'mCommentLoading'", ViewGroup.class);
    target.mCommentEmpty = Utils.findRequiredViewAsType(source, R.id.commentEmpty, "field 'mCommentEmpty'", ViewGroup.class);
    // The picture strip; showPictures gives it a horizontal layout manager and an adapter of
    // ItemPDImage items.
    target.recyclerImgList = Utils.findRequiredViewAsType(source, R.id.recyclerImgList, "field 'recyclerImgList'", RecyclerView.class);
    target.llImgs = Utils.findRequiredViewAsType(source, R.id.llImgs, "field 'llImgs'", LinearLayout.class);
    target.llComment = Utils.findRequiredViewAsType(source, R.id.llComment, "field 'llComment'", LinearLayout.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tvId, "field 'tvId'", TextView.class);
    target.rlPlace = Utils.findRequiredViewAsType(source, R.id.rlPlace, "field 'rlPlace'", RelativeLayout.class);
    target.tvOrigin = Utils.findRequiredViewAsType(source, R.id.tvOrigin, "field 'tvOrigin'", TextView.class);
    target.rlOrigin = Utils.findRequiredViewAsType(source, R.id.rlOrigin, "field 'rlOrigin'", RelativeLayout.class);
    target.tvTemp = Utils.findRequiredViewAsType(source, R.id.tvTemp, "field 'tvTemp'", TextView.class);
    target.rlTemp = Utils.findRequiredViewAsType(source, R.id.rlTemp, "field 'rlTemp'", RelativeLayout.class);
    target.tvPacking = Utils.findRequiredViewAsType(source, R.id.tvPacking, "field 'tvPacking'", TextView.class);
    target.rlPacking = Utils.findRequiredViewAsType(source, R.id.rlPacking, "field 'rlPacking'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind(), which would otherwise just null already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.imgSubscript = null;
    target.mTvTime = null;
    target.mTvShipCode = null;
    target.mTvFish = null;
    target.mRecyclerSpec = null;
    target.mLlType = null;
    target.mTvDetailPictureText = null;
    target.mCommentLoading = null;
    target.mCommentEmpty = null;
    target.recyclerImgList = null;
    target.llImgs = null;
    target.llComment = null;
    target.tvId = null;
    target.rlPlace = null;
    target.tvOrigin = null;
    target.rlOrigin = null;
    target.tvTemp = null;
    target.rlTemp = null;
    target.tvPacking = null;
    target.rlPacking = null;

    // Cleared last so that the guard above trips on any later call.
    this.target = null;
  }
}
