/*
 * ButterKnife-style binding for MenuDialog: the constructor finds the RecyclerView in the source
 * view, failing if it is missing, and stores it in mRecyclerView; unbind clears that field.
 */
package cn.velbetra.land.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;

public class MenuDialog_ViewBinding<T extends MenuDialog> implements Unbinder {
  protected T target;

  @UiThread
  public MenuDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, since target is cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    this.target = null;
  }
}
