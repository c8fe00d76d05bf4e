/*
 * ButterKnife binder for LoginInvisibleActivity: the constructor fills its two view fields from
 * the layout, and unbind nulls them again.
 */
package hsx.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hsx.app.R2;

public class LoginInvisibleActivity_ViewBinding<T extends LoginInvisibleActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LoginInvisibleActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.oProgressBar = Utils.findRequiredViewAsType(source, R2.id.o_progressBar, "field 'oProgressBar'", ProgressBar.class);
    target.tvText = Utils.findRequiredViewAsType(source, R2.id.o_tvText, "field 'tvText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.oProgressBar = null;
    target.tvText = null;

    this.target = null;
  }
}
