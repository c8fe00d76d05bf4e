/*
 * Connects LoginActivity's view fields and third-party click handlers to the inflated layout, and
 * disconnects them again. The constructor finds each required view by id, casts it and writes it
 * straight into the target's fields, which is why those fields are not private. unbind reverses
 * every assignment. The three third-party views are also kept here so unbind can remove their
 * listeners.
 */
package cn.velbetra.land.ui.auth.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {

  protected T target;
  private View authQQView;
  private View authWXView;
  private View authWBView;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'",
        Toolbar.class);
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.login_edt_phone, "field 'edtPhone'",
        AutoCompleteTextView.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.login_edt_password, "field 'edtPassword'",
        EditText.class);
    target.tvLoginError = Utils.findRequiredViewAsType(source, R.id.login_tv_code_error, "field 'tvLoginError'",
        TextView.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.login_tv_register, "field 'tvRegister'",
        TextView.class);
    target.tvForget = Utils.findRequiredViewAsType(source, R.id.login_tv_forget, "field 'tvForget'",
        TextView.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.login_btn, "field 'btnLogin'",
        Button.class);
    View view;
    // Finding and casting are separate steps here because the same view needs both a field and a
    // click listener. The description names both.
    view = Utils.findRequiredView(source, R.id.authQQ, "field 'authQQ' and method 'ClickQQ'");
    target.authQQ = Utils.castView(view, R.id.authQQ, "field 'authQQ'", TextView.class);
    authQQView = view;
    // DebouncingOnClickListener drops a click that arrives while another debounced click is still
    // pending, so a quick double tap starts only one authorization.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickQQ(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.authWX, "field 'authWX' and method 'ClickWX'");
    target.authWX = Utils.castView(view, R.id.authWX, "field 'authWX'", TextView.class);
    authWXView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickWX(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.authWB, "field 'authWB' and method 'ClickWB'");
    target.authWB = Utils.castView(view, R.id.authWB, "field 'authWB'", TextView.class);
    authWBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickWB(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // unbind works only once. Because target is cleared at the end, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.edtPhone = null;
    target.edtPassword = null;
    target.tvLoginError = null;
    target.tvRegister = null;
    target.tvForget = null;
    target.btnLogin = null;
    target.authQQ = null;
    target.authWX = null;
    target.authWB = null;

    // Removing the listeners stops these views from holding the activity through the anonymous
    // listeners.
    authQQView.setOnClickListener(null);
    authQQView = null;
    authWXView.setOnClickListener(null);
    authWXView = null;
    authWBView.setOnClickListener(null);
    authWBView = null;

    this.target = null;
  }
}
