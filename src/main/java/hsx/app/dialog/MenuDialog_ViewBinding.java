/*
 * ButterKnife binding that assigns MenuDialog's required RecyclerView to mRecyclerView and throws
 * if the view is missing or has another type; unbind clears the field and throws if called a
 * second time.
 */
package hsx.app.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hsx.app.R;

public class MenuDialog_ViewBinding<T extends MenuDialog> implements Unbinder {
  protected T target;

  @UiThread
  public MenuDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.o_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mRecyclerView = null;

    this.target = null;
  }
}
