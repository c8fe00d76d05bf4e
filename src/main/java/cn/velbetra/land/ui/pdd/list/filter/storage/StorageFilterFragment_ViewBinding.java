/*
 * Binds the RecyclerView of StorageFilterFragment from its inflated layout and clears it again on
 * unbind. The lookup throws at bind time if the layout lacks the id or the view is not a
 * RecyclerView. A second unbind throws because the target has already been nulled.
 */
package cn.velbetra.land.ui.pdd.list.filter.storage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;

public class StorageFilterFragment_ViewBinding<T extends StorageFilterFragment> implements Unbinder {
  protected T target;

  @UiThread
  public StorageFilterFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
