/*
 * Fills JokeCatalogItem's container and its two TextView fields from the inflated row when
 * ButterKnife binds it. No listeners are set, so unbind only clears the fields and the target.
 */
package hsx.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hsx.app.R2;

public class JokeCatalogItem_ViewBinding<T extends JokeCatalogItem> implements Unbinder {
  protected T target;

  @UiThread
  public JokeCatalogItem_ViewBinding(T target, View source) {
    this.target = target;

    // container is a plain View, so it is found without a type check; the two text views throw if
    // they are not TextViews.
    target.container = Utils.findRequiredView(source, R2.id.o_container, "field 'container'");
    target.tvName = Utils.findRequiredViewAsType(source, R2.id.o_tvName, "field 'tvName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R2.id.o_tvContent, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.container = null;
    target.tvName = null;
    target.tvContent = null;

    this.target = null;
  }
}
