/*
 * Connects the views and the click handler of ItemStorage to the inflated row layout by id. The
 * constructor looks up each required view and routes clicks on the root container to onClickItem
 * through a debouncing listener. unbind reverses this and may run only once.
 */
package cn.velbetra.land.ui.pdd.list.filter.storage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;

public class ItemStorage_ViewBinding<T extends ItemStorage> implements Unbinder {
  protected T target;

  private View rootView;

  @UiThread
  public ItemStorage_ViewBinding(final T target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view is not of the given class; the
    // string names the field in that error.
    target.imgSelector = Utils.findRequiredViewAsType(source, R.id.imgSelector, "field 'imgSelector'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    rootView = Utils.findRequiredView(source, R.id.rootContent, "method 'onClickItem'");
    // The debouncing listener ignores further clicks until the first has been handled, so a double
    // tap calls onClickItem once.
    rootView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickItem(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgSelector = null;
    target.tvName = null;

    // Detaching the listener drops the view's reference back to the target.
    rootView.setOnClickListener(null);
    rootView = null;

    this.target = null;
  }
}
