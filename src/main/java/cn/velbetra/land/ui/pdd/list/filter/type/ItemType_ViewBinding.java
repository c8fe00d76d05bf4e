/*
 * Connects the views and the click handler of ItemType to the inflated row layout by id. Required
 * views are looked up, and clicks on the root container go to onClickItem through a debouncing
 * listener. unbind undoes this and may run only once.
 */
package cn.velbetra.land.ui.pdd.list.filter.type;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;

public class ItemType_ViewBinding<T extends ItemType> implements Unbinder {
  protected T target;

  private View rootView;

  @UiThread
  public ItemType_ViewBinding(final T target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is of another class; the string names the field in
    // the error.
    target.imgSelector = Utils.findRequiredViewAsType(source, R.id.imgSelector, "field 'imgSelector'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    rootView = Utils.findRequiredView(source, R.id.rootContent, "method 'onClickItem'");
    // Ignores further clicks until the first is handled, so a double tap calls onClickItem once.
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
    // target is nulled at the end of unbind, so repeating the call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgSelector = null;
    target.tvName = null;

    // Detaching the listener drops the view's reference to the target.
    rootView.setOnClickListener(null);
    rootView = null;

    this.target = null;
  }
}
