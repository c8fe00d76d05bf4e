/*
 * Binds UpdateForceActivity's fields, including the progress bar, to views in the given source and
 * sends update-button clicks to onUpdateClick; unbind clears them again. Every lookup is required,
 * so a layout without one of these ids fails at bind time. Only the update button has a listener,
 * so it is the only view kept for unbind.
 */
package cn.velbetra.update.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;

import com.daimajia.numberprogressbar.NumberProgressBar;

public class UpdateForceActivity_ViewBinding<T extends UpdateForceActivity> implements Unbinder {
  /**
   * Set to null by unbind, which throws if it is called again.
   */
  protected T target;

  private View viewBtnUpdate;

  @UiThread
  public UpdateForceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootContainer, "field 'rootView'", CardView.class);
    view = Utils.findRequiredView(source, R.id.btnUpdate, "field 'btnUpdate' and method 'onUpdateClick'");
    target.btnUpdate = Utils.castView(view, R.id.btnUpdate, "field 'btnUpdate'", Button.class);
    viewBtnUpdate = view;
    // Debounced, so a rapid second tap cannot start another download before the first click has
    // hidden the button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUpdateClick(v);
      }
    });
    target.tvVersionCode = Utils.findRequiredViewAsType(source, R.id.tvVersionCode, "field 'tvVersionCode'", TextView.class);
    target.tvVersionDescription = Utils.findRequiredViewAsType(source, R.id.tvVersionDescription, "field 'tvVersionDescription'", TextView.class);
    target.tvApkStandby = Utils.findRequiredViewAsType(source, R.id.tvApkStandby, "field 'tvApkStandby'", TextView.class);
    target.numPb = Utils.findRequiredViewAsType(source, R.id.numPb, "field 'numPb'", NumberProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rootView = null;
    target.btnUpdate = null;
    target.tvVersionCode = null;
    target.tvVersionDescription = null;
    target.tvApkStandby = null;
    target.numPb = null;

    // The listener is detached so the button no longer holds the activity after unbind.
    viewBtnUpdate.setOnClickListener(null);
    viewBtnUpdate = null;

    this.target = null;
  }
}
