/*
 * Binds QualityActivity's toolbar, area label, list and refresh layout, and routes clicks on the
 * area label to onViewClicked through a debouncing listener. The area view is also kept in its own
 * field, so unbind can detach that listener after the target's fields are cleared. Every lookup is
 * required, so the layout must contain all four ids.
 */
package cn.velbetra.land.ui.quality;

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
import cn.xuzhijun.refresh.PullToRefreshView;

public class QualityActivity_ViewBinding<T extends QualityActivity> implements Unbinder {
  protected T target;

  private View areaView;

  @UiThread
  public QualityActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // tvArea is looked up once, untyped, because the same view serves both the field and the click
    // handler; castView then checks its type.
    view = Utils.findRequiredView(source, R.id.tvArea, "field 'tvArea' and method 'onViewClicked'");
    target.tvArea = Utils.castView(view, R.id.tvArea, "field 'tvArea'", TextView.class);
    areaView = view;
    // The debouncing listener filters rapid repeat taps so the picker is not opened twice by one
    // gesture.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ptrFLayout = Utils.findRequiredViewAsType(source, R.id.ptrFLayout, "field 'ptrFLayout'", PullToRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.tvArea = null;
    target.recyclerView = null;
    target.ptrFLayout = null;

    // Detaching the listener drops its reference to the activity held through target.
    areaView.setOnClickListener(null);
    areaView = null;

    this.target = null;
  }
}
