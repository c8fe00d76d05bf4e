/*
 * Wires FriendInfoActivity's annotated fields and click methods to views found under a root view,
 * and clears them again. The constructor looks up each id, casting to the field's type, and
 * attaches a debouncing listener to the remark text and the block switch that forwards to
 * onClickRemark and onClickBlack. unbind nulls every field and both listeners and can run only
 * once; a second call throws IllegalStateException.
 */
package cn.velbetra.land.ui.chat.friend.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.widget.material.Switch;

public class FriendInfoActivity_ViewBinding<T extends FriendInfoActivity> implements Unbinder {
  protected T target;

  /**
   * The two clickable views are kept here so unbind can remove their listeners after the target's
   * own fields are nulled.
   */
  private View viewChangeRemark;

  private View viewBlackName;

  @UiThread
  public FriendInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing or the view has another type, naming the
    // field in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'ivHead'", ImageView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.head_name, "field 'tvRemark'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_changeRemark, "field 'tvChangeRemark' and method 'onClickRemark'");
    target.tvChangeRemark = Utils.castView(view, R.id.tv_changeRemark, "field 'tvChangeRemark'", TextView.class);
    viewChangeRemark = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap opens one remark
    // dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRemark(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.switchBlackName, "field 'switchBlackName' and method 'onClickBlack'");
    target.switchBlackName = Utils.castView(view, R.id.switchBlackName, "field 'switchBlackName'", Switch.class);
    viewBlackName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBlack(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.ivHead = null;
    target.tvRemark = null;
    target.tvChangeRemark = null;
    target.switchBlackName = null;

    viewChangeRemark.setOnClickListener(null);
    viewChangeRemark = null;
    viewBlackName.setOnClickListener(null);
    viewBlackName = null;

    this.target = null;
  }
}
