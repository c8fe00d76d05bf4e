/*
 * Connects an ItemComment to its row layout: the constructor finds each required view by id, casts
 * it to the field's type and stores it on the target, and unbind() clears those fields so the
 * row's views are no longer held.
 */
package cn.velbetra.land.ui.pdd.detail.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;

public class ItemComment_ViewBinding<T extends ItemComment> implements Unbinder {
  protected T target;

  @UiThread
  public ItemComment_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted string names the field in the error raised when the id is missing or the view has
    // another class.
    target.mImgHead = Utils.findRequiredViewAsType(source, R.id.imgHead, "field 'mImgHead'", ImageView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'mTvTime'", TextView.class);
    target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.tvAccount, "field 'mTvAccount'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'mTvContent'", TextView.class);
    target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rlContent, "field 'mRlContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImgHead = null;
    target.mTvTime = null;
    target.mTvAccount = null;
    target.mTvContent = null;
    target.mRlContent = null;

    this.target = null;
  }
}
