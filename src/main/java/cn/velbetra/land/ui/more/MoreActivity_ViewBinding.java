/*
 * Binds MoreActivity's views and click handlers, and undoes both on unbind. The constructor looks
 * up each view by id in source and fails if one is missing or has the wrong type. It routes clicks
 * on tvEdit and recyclerViewTop to onViewClicked. unbind clears the activity's fields and the
 * listeners, and it can run only once.
 */
package cn.velbetra.land.ui.more;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;

public class MoreActivity_ViewBinding<T extends MoreActivity> implements Unbinder {
  protected T target;

  /**
   * The clicked views are kept so that unbind can remove their listeners.
   */
  private View tvEditView;

  private View recyclerViewTopView;

  @UiThread
  public MoreActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvEdit, "field 'tvEdit' and method 'onViewClicked'");
    target.tvEdit = Utils.castView(view, R.id.tvEdit, "field 'tvEdit'", TextView.class);
    tvEditView = view;
    // The debouncing listener drops clicks that arrive before the main thread has re-enabled it
    // after the previous click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recyclerViewTop, "field 'recyclerViewTop' and method 'onViewClicked'");
    target.recyclerViewTop = Utils.castView(view, R.id.recyclerViewTop, "field 'recyclerViewTop'", RecyclerView.class);
    recyclerViewTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.recyclerView = null;
    target.tvEdit = null;
    target.recyclerViewTop = null;

    // Listeners are detached before the references are dropped, so the views no longer call back
    // into the activity.
    tvEditView.setOnClickListener(null);
    tvEditView = null;
    recyclerViewTopView.setOnClickListener(null);
    recyclerViewTopView = null;

    this.target = null;
  }
}
