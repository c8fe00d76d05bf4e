/*
 * Connects ItemInformation's row views and click handler to a row layout and undoes that on
 * unbind. The constructor looks up the itemRoot, title and time views and sends clicks on itemRoot
 * to clickRoot. unbind nulls those fields and removes the listener, and it can run only once.
 */
package cn.velbetra.land.ui.information.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;

public class ItemInformation_ViewBinding<T extends ItemInformation> implements Unbinder {
  protected T target;

  /**
   * Kept apart from target.rootView so unbind can still detach the listener after that field is
   * cleared.
   */
  private View viewItemRoot;

  @UiThread
  public ItemInformation_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the rootView field and the click handler; the string names both in
    // the error if the id is missing.
    view = Utils.findRequiredView(source, R.id.itemRoot, "field 'rootView' and method 'clickRoot'");
    target.rootView = view;
    viewItemRoot = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a fast double tap reaches clickRoot once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickRoot(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.information_list_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.information_list_time, "field 'tvTime'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rootView = null;
    target.tvTitle = null;
    target.tvTime = null;

    // Removing the listener drops its captured reference to target.
    viewItemRoot.setOnClickListener(null);
    viewItemRoot = null;

    this.target = null;
  }
}
