/*
 * Connects an ItemPicture to the views of its layout. It looks up each required view by id, casts
 * it into the matching field, and installs click listeners that forward to onClickImg and
 * onClickDel. unbind reverses this by nulling the fields and listeners, and it can run once per
 * binding.
 */
package cn.velbetra.land.ui.pdd.published.publish.publish.remark;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;
import cn.velbetra.land.view.widget.RatioImageView;

public class ItemPicture_ViewBinding<T extends ItemPicture> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listeners after the target's fields are cleared.
   */
  private View imgView;
  private View delView;

  @UiThread
  public ItemPicture_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img, "field 'mImg' and method 'onClickImg'");
    target.mImg = Utils.castView(view, R.id.img, "field 'mImg'", RatioImageView.class);
    imgView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // does not open the viewer or picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickImg(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.imgDel, "field 'mImgDel' and method 'onClickDel'");
    target.mImgDel = Utils.castView(view, R.id.imgDel, "field 'mImgDel'", ImageView.class);
    delView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDel(p0);
      }
    });
    target.mItemRoot = Utils.findRequiredViewAsType(source, R.id.itemRoot, "field 'mItemRoot'", RelativeLayout.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'mTvStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so a second call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImg = null;
    target.mImgDel = null;
    target.mItemRoot = null;
    target.mTvStatus = null;

    imgView.setOnClickListener(null);
    imgView = null;
    delView.setOnClickListener(null);
    delView = null;

    this.target = null;
  }
}
