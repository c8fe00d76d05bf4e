/*
 * Binds UpdateActivity's fields to views in the given source view and wires the update, close and
 * ignore clicks to their handlers; unbind undoes this. Each lookup is required, so a missing id or
 * a wrong view type fails at bind time with a message naming the field. The three clickable views
 * are kept in fields so unbind can detach their listeners.
 */
package cn.velbetra.update.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;

public class UpdateActivity_ViewBinding<T extends UpdateActivity> implements Unbinder {
  /**
   * Set to null by unbind; a second unbind sees the null and throws.
   */
  protected T target;

  private View viewBtnUpdate;

  private View viewImgClose;

  private View viewTvIgnore;

  @UiThread
  public UpdateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootContainer, "field 'rootView'", CardView.class);
    view = Utils.findRequiredView(source, R.id.btnUpdate, "field 'btnUpdate' and method 'onUpdateClick'");
    target.btnUpdate = Utils.castView(view, R.id.btnUpdate, "field 'btnUpdate'", Button.class);
    viewBtnUpdate = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUpdateClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgClose, "field 'imgClose' and method 'onClick'");
    target.imgClose = Utils.castView(view, R.id.imgClose, "field 'imgClose'", ImageView.class);
    viewImgClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvVersionCode = Utils.findRequiredViewAsType(source, R.id.tvVersionCode, "field 'tvVersionCode'", TextView.class);
    target.tvVersionDescription = Utils.findRequiredViewAsType(source, R.id.tvVersionDescription, "field 'tvVersionDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvIgnore, "field 'tvIgnore' and method 'onIgnoreClick'");
    target.tvIgnore = Utils.castView(view, R.id.tvIgnore, "field 'tvIgnore'", TextView.class);
    viewTvIgnore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIgnoreClick(v);
      }
    });
    target.tvApkStandby = Utils.findRequiredViewAsType(source, R.id.tvApkStandby, "field 'tvApkStandby'", TextView.class);
  }

  /**
   * Clears the fields and listeners so the views no longer reference the activity; subclasses that
   * override this must call super, as CallSuper requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rootView = null;
    target.btnUpdate = null;
    target.imgClose = null;
    target.tvVersionCode = null;
    target.tvVersionDescription = null;
    target.tvIgnore = null;
    target.tvApkStandby = null;

    // Listeners are removed before the references are dropped, because after that these views can
    // no longer be reached from here.
    viewBtnUpdate.setOnClickListener(null);
    viewBtnUpdate = null;
    viewImgClose.setOnClickListener(null);
    viewImgClose = null;
    viewTvIgnore.setOnClickListener(null);
    viewTvIgnore = null;

    this.target = null;
  }
}
