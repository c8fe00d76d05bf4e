/*
 * Connects BusinessDetailListActivity's toolbar, recyclerView and loadingView fields to the views
 * with matching ids, and clears them again. Each lookup fails at bind time if the view is absent
 * or has another type, so the layout must contain all three. unbind nulls the fields and then the
 * target, so a second unbind throws IllegalStateException.
 */
package cn.velbetra.land.ui.business.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.widget.LoadingView;

public class BusinessDetailListActivity_ViewBinding<T extends BusinessDetailListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BusinessDetailListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.recyclerView = null;
    target.loadingView = null;

    this.target = null;
  }
}
