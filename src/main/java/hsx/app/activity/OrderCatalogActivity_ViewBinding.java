/*
 * Binds the order list screen's toolbar into an OrderCatalogActivity field by id. unbind clears
 * that field and the target, and a second unbind throws IllegalStateException.
 */
package hsx.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hsx.app.R2;

public class OrderCatalogActivity_ViewBinding<T extends OrderCatalogActivity> implements Unbinder {
  protected T target;

  @UiThread
  public OrderCatalogActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R2.id.o_toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;

    this.target = null;
  }
}
