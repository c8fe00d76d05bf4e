/*
 * Binds ItemSeafood's name view and sends its clicks to ItemSeafood.onClick. The constructor does
 * all the work, and unbind reverses it exactly once, throwing IllegalStateException on a second
 * call.
 */
package cn.velbetra.land.ui.pdd.published.publish.seafood;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;

/**
 * Binding for ItemSeafood: the name view is required and carries the click handler.
 */
public class ItemSeafood_ViewBinding<T extends ItemSeafood> implements Unbinder {
  protected T target;

  /**
   * Kept separately from the target's field so unbind can still detach the click listener after
   * mTvName is set to null.
   */
  private View viewName;

  @UiThread
  public ItemSeafood_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the layout has no tvName, so a wrong layout fails at bind time
    // rather than on the first tap.
    view = Utils.findRequiredView(source, R.id.tvName, "field 'mTvName' and method 'onClick'");
    target.mTvName = Utils.castView(view, R.id.tvName, "field 'mTvName'", TextView.class);
    viewName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvName = null;

    viewName.setOnClickListener(null);
    viewName = null;

    this.target = null;
  }
}
