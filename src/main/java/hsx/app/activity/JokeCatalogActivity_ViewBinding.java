/*
 * ButterKnife binding that fills JokeCatalogActivity's toolbar field from the root view and sets
 * it to null on unbind.
 */
package hsx.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hsx.app.R2;

public class JokeCatalogActivity_ViewBinding<T extends JokeCatalogActivity> implements Unbinder {
  protected T target;

  @UiThread
  public JokeCatalogActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws at once if the toolbar is missing or is not a Toolbar.
    target.toolbar = Utils.findRequiredViewAsType(source, R2.id.o_toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;

    this.target = null;
  }
}
