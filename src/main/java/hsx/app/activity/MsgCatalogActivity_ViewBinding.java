/*
 * ButterKnife binding for MsgCatalogActivity. It fills the toolbar and list fields from the
 * inflated view and clears them on unbind.
 */
package hsx.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hsx.app.R2;

public class MsgCatalogActivity_ViewBinding<T extends MsgCatalogActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MsgCatalogActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Required lookups throw if the id is missing or the view has the wrong type.
    target.toolbar = Utils.findRequiredViewAsType(source, R2.id.o_toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R2.id.o_recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.recyclerView = null;

    this.target = null;
  }
}
