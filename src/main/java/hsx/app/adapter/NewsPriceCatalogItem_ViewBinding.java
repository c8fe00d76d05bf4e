/*
 * Binds NewsPriceCatalogItem to its row the same way as for news. The container becomes rootView
 * with a debounced click that calls clickRoot, and the time and name TextViews are filled in.
 * unbind clears them and the listener, and may run only once.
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

public class NewsPriceCatalogItem_ViewBinding<T extends NewsPriceCatalogItem> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind detaches the listener from the view it was set on.
   */
  private View containerView;

  @UiThread
  public NewsPriceCatalogItem_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R2.id.o_container, "field 'rootView' and method 'clickRoot'");
    target.rootView = view;
    containerView = view;
    // Debouncing ignores a second tap until the first is handled, so a quick double tap renders
    // and opens the page only once.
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
    // Calling unbind again throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rootView = null;
    target.tvTime = null;
    target.tvName = null;

    containerView.setOnClickListener(null);
    containerView = null;

    this.target = null;
  }
}
