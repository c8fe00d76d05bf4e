/*
 * Binds NewsCatalogItem to its row. The container becomes rootView, and a debounced click on it
 * calls clickRoot; the time and name TextViews are also filled in. unbind, which is allowed only
 * once, nulls the fields and removes the listener.
 */
package hsx.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hsx.app.R2;

public class NewsCatalogItem_ViewBinding<T extends NewsCatalogItem> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View containerView;

  @UiThread
  public NewsCatalogItem_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the row layout lacks o_container, and its message names both the
    // field and the method tied to that view.
    view = Utils.findRequiredView(source, R2.id.o_container, "field 'rootView' and method 'clickRoot'");
    target.rootView = view;
    containerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRoot(v);
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R2.id.o_tvTime, "field 'tvTime'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R2.id.o_tvName, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws, since target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rootView = null;
    target.tvTime = null;
    target.tvName = null;

    containerView.setOnClickListener(null);
    containerView = null;

    this.target = null;
  }
}
