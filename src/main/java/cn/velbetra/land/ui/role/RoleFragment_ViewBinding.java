/*
 * Wires RoleFragment's two role buttons to its onViewClicked and undoes that wiring on unbind. The
 * constructor looks up both views, attaches debouncing click listeners and keeps the views so that
 * unbind can detach the listeners and drop every reference.
 */
package cn.velbetra.land.ui.role;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;

public class RoleFragment_ViewBinding<T extends RoleFragment> implements Unbinder {
  protected T target;

  private View viewOcean;

  private View viewBusiness;

  @UiThread
  public RoleFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, naming the bound method in its
    // message.
    view = Utils.findRequiredView(source, R.id.btnOcean, "method 'onViewClicked'");
    viewOcean = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBusiness, "method 'onViewClicked'");
    viewBusiness = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    viewOcean.setOnClickListener(null);
    viewOcean = null;
    viewBusiness.setOnClickListener(null);
    viewBusiness = null;

    this.target = null;
  }
}
