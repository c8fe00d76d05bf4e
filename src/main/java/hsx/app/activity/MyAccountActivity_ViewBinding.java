/*
 * Binds the account screen's views into a MyAccountActivity and wires its check image to the
 * activity's clickCheck handler. The constructor looks up each view by id in the source view and
 * assigns it to the matching target field. unbind undoes both steps and can run only once.
 */
package hsx.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hsx.app.R2;

public class MyAccountActivity_ViewBinding<T extends MyAccountActivity> implements Unbinder {
  /**
   * Set only between construction and unbind; null marks the binding as cleared.
   */
  protected T target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View viewImgCheck;

  @UiThread
  public MyAccountActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R2.id.o_toolbar, "field 'toolbar'", Toolbar.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R2.id.o_tvBalance, "field 'tvBalance'", TextView.class);
    target.tvFavourable = Utils.findRequiredViewAsType(source, R2.id.o_tvFavourable, "field 'tvFavourable'", TextView.class);
    target.tvAccountUpdateTime = Utils.findRequiredViewAsType(source, R2.id.o_tvAccountUpdateTime, "field 'tvAccountUpdateTime'", TextView.class);
    target.tvCheckUpdateTime = Utils.findRequiredViewAsType(source, R2.id.o_tvCheckUpdateTime, "field 'tvCheckUpdateTime'", TextView.class);
    view = Utils.findRequiredView(source, R2.id.o_imgCheck, "field 'imgCheck' and method 'clickCheck'");
    target.imgCheck = Utils.castView(view, R2.id.o_imgCheck, "field 'imgCheck'", ImageView.class);
    viewImgCheck = view;
    // The debouncing listener drops repeat clicks that arrive before its reset runs, so a fast
    // double tap reaches clickCheck once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCheck(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws instead of succeeding silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.tvBalance = null;
    target.tvFavourable = null;
    target.tvAccountUpdateTime = null;
    target.tvCheckUpdateTime = null;
    target.imgCheck = null;

    viewImgCheck.setOnClickListener(null);
    viewImgCheck = null;

    this.target = null;
  }
}
