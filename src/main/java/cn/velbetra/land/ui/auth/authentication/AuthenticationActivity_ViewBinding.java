/*
 * Binds the activity's annotated fields to views found under the given root, attaches the submit
 * click handler, and clears everything in unbind. Each lookup is required, so a layout missing one
 * of these ids makes the constructor throw instead of leaving a null field. unbind may run only
 * once: a second call finds target null and throws.
 */
package cn.velbetra.land.ui.auth.authentication;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;

public class AuthenticationActivity_ViewBinding<T extends AuthenticationActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener it set.
   */
  private View submitView;

  @UiThread
  public AuthenticationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.rbPersonal = Utils.findRequiredViewAsType(source, R.id.rbPersonal, "field 'rbPersonal'", RadioButton.class);
    target.rbCompany = Utils.findRequiredViewAsType(source, R.id.rbCompany, "field 'rbCompany'", RadioButton.class);
    target.rgBusiness = Utils.findRequiredViewAsType(source, R.id.rgBusiness, "field 'rgBusiness'", RadioGroup.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    submitView = view;
    // DebouncingOnClickListener drops a rapid repeat click, which limits double submissions from
    // quick taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tvPersonalIng = Utils.findRequiredViewAsType(source, R.id.tvPersonalIng, "field 'tvPersonalIng'", TextView.class);
    target.tvCompanyIng = Utils.findRequiredViewAsType(source, R.id.tvCompanyIng, "field 'tvCompanyIng'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rbPersonal = null;
    target.rbCompany = null;
    target.rgBusiness = null;
    target.toolbar = null;
    target.container = null;
    target.btnSubmit = null;
    target.tvPersonalIng = null;
    target.tvCompanyIng = null;

    // Detaching the listener drops the anonymous class's captured reference to target.
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
