/*
 * Assigns PriceActivity's toolbar from a source view hierarchy and nulls it on unbind, so the
 * activity stops holding the view once the binding is released. The lookup is required, so the
 * layout must contain the toolbar id.
 */
package cn.velbetra.land.ui.price;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;

public class PriceActivity_ViewBinding<T extends PriceActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PriceActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;

    this.target = null;
  }
}
