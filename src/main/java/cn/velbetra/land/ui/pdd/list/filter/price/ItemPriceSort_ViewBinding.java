/*
 * Connects an ItemPriceSort to a row view. The constructor fills its tvName and imgSelector fields
 * from the view tree and sends clicks on the root content view to onClickItem. unbind undoes both
 * and may run only once.
 */
package cn.velbetra.land.ui.pdd.list.filter.price;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;

public class ItemPriceSort_ViewBinding<T extends ItemPriceSort> implements Unbinder {
  protected T target;

  private View viewRootContent;

  @UiThread
  public ItemPriceSort_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has the wrong type, so a layout without
    // one of these views fails when binding, not later.
    target.imgSelector = Utils.findRequiredViewAsType(source, R.id.imgSelector, "field 'imgSelector'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rootContent, "method 'onClickItem'");
    viewRootContent = view;
    // The debouncing listener drops repeat clicks that arrive before the previous one is handled,
    // so one tap reports one item.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickItem(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.imgSelector = null;
    target.tvName = null;

    // Removing the listener drops the anonymous listener's reference to target along with the
    // view's.
    viewRootContent.setOnClickListener(null);
    viewRootContent = null;

    this.target = null;
  }
}
