/*
 * Connects PersonalInfoActivity's view fields to views found by id in the source view. Clicks on
 * the avatar, nickname and signature rows go to clickHeadImg, clickNickname and clickSignature.
 * The three clickable views are kept in fields so unbind can remove their listeners after clearing
 * the target's fields. The phone and area rows are bound but get no listener.
 */
package cn.velbetra.land.ui.auth.information;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;

public class PersonalInfoActivity_ViewBinding<T extends PersonalInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can detach the click listener set on the avatar row.
   */
  private View headImgView;

  private View nicknameView;

  private View signatureView;

  @UiThread
  public PersonalInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mImgHead = Utils.findRequiredViewAsType(source, R.id.ImgHead, "field 'mImgHead'", ImageView.class);
    // The row is looked up as a plain View first, so the same instance can take the listener and
    // also be cast into the field. The lookup fails if the id is absent, and the cast fails if the
    // view is not a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rlHeadImg, "field 'mRlHeadImg' and method 'clickHeadImg'");
    target.mRlHeadImg = Utils.castView(view, R.id.rlHeadImg, "field 'mRlHeadImg'", RelativeLayout.class);
    headImgView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession after one it has
    // passed on, so a fast double tap does not open the chooser twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickHeadImg(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlNickname, "field 'mRlNickname' and method 'clickNickname'");
    target.mRlNickname = Utils.castView(view, R.id.rlNickname, "field 'mRlNickname'", RelativeLayout.class);
    nicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNickname(v);
      }
    });
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tvNickname, "field 'mTvNickname'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.rlPhone = Utils.findRequiredViewAsType(source, R.id.rlPhone, "field 'rlPhone'", RelativeLayout.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tvArea, "field 'tvArea'", TextView.class);
    target.rlArea = Utils.findRequiredViewAsType(source, R.id.rlArea, "field 'rlArea'", RelativeLayout.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlDesc, "field 'rlDesc' and method 'clickSignature'");
    target.rlDesc = Utils.castView(view, R.id.rlDesc, "field 'rlDesc'", RelativeLayout.class);
    signatureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSignature(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws. Each listener is removed before its view reference is dropped,
    // so the rows stop calling into the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mImgHead = null;
    target.mRlHeadImg = null;
    target.mRlNickname = null;
    target.mTvNickname = null;
    target.tvPhone = null;
    target.rlPhone = null;
    target.tvArea = null;
    target.rlArea = null;
    target.tvDesc = null;
    target.rlDesc = null;

    headImgView.setOnClickListener(null);
    headImgView = null;
    nicknameView.setOnClickListener(null);
    nicknameView = null;
    signatureView.setOnClickListener(null);
    signatureView = null;

    this.target = null;
  }
}
