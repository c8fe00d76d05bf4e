/*
 * Binds the toolbar, input field and counter views of CustomPublishActivity from the given root
 * view, and clears those fields again on unbind.
 */
package hsx.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hsx.app.R2;

public class CustomPublishActivity_ViewBinding<T extends CustomPublishActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CustomPublishActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A view that is missing or of the wrong type throws at once, and the quoted field name
    // appears in the error.
    target.toolbar = Utils.findRequiredViewAsType(source, R2.id.o_toolbar, "field 'toolbar'", Toolbar.class);
    target.inputText = Utils.findRequiredViewAsType(source, R2.id.o_inputText, "field 'inputText'", EditText.class);
    target.tvLimit = Utils.findRequiredViewAsType(source, R2.id.o_tvLimit, "field 'tvLimit'", TextView.class);
  }

  @Override @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.inputText = null;
    target.tvLimit = null;

    this.target = null;
  }
}
