/*
 * Fills the fragment's recyclerView field from the inflated layout and clears it again on unbind.
 * The lookup throws if the id is missing or the view is not a RecyclerView.
 */
package cn.velbetra.land.ui.pdd.list.filter.price;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;

public class PriceSortFilterFragment_ViewBinding<T extends PriceSortFilterFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PriceSortFilterFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already nulled and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.recyclerView = null;

    this.target = null;
  }
}
