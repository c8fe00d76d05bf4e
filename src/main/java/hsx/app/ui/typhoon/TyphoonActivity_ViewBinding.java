/*
 * Fills the activity's toolbar and tvContent fields from its layout in the constructor and clears
 * them in unbind. Each lookup also checks the view's class, and unbind throws if the bindings were
 * already cleared.
 */
package hsx.app.ui.typhoon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hsx.app.R2;

public class TyphoonActivity_ViewBinding<T extends TyphoonActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TyphoonActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Fails with an IllegalStateException when the id is missing or its view is not of the given
    // class.
    target.toolbar = Utils.findRequiredViewAsType(source, R2.id.o_toolbar, "field 'toolbar'", Toolbar.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R2.id.o_tvContent, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.tvContent = null;

    // Nulling target last makes a second unbind hit the check above.
    this.target = null;
  }
}
