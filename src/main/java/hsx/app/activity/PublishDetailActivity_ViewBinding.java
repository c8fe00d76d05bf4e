/*
 * Binds the publish detail screen's eight views into a PublishDetailActivity. It routes long
 * presses on the time and after-day text views to longClickTime and longClickAfter. The
 * constructor assigns each view by id. unbind clears every field, removes both long-click
 * listeners, drops the target, and throws if run a second time.
 */
package hsx.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hsx.app.R2;

public class PublishDetailActivity_ViewBinding<T extends PublishDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Both views are kept so unbind can remove the long-click listeners from the exact views they
   * were set on.
   */
  private View viewTvTime;
  private View viewTvAfter;

  @UiThread
  public PublishDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R2.id.o_toolbar, "field 'toolbar'", Toolbar.class);
    // The lookup message names both the field and the method, so a missing view reports both uses
    // of the id.
    view = Utils.findRequiredView(source, R2.id.o_tvTime, "field 'tvTime' and method 'longClickTime'");
    target.tvTime = Utils.castView(view, R2.id.o_tvTime, "field 'tvTime'", TextView.class);
    viewTvTime = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        // The handler's boolean is passed back, so its true result consumes the long press.
        return target.longClickTime(v);
      }
    });
    // These views get no listener and are assigned with a typed lookup alone.
    target.tvSeafood = Utils.findRequiredViewAsType(source, R2.id.o_tvSeafood, "field 'tvSeafood'", TextView.class);
    target.tvTotalWeight = Utils.findRequiredViewAsType(source, R2.id.o_tvTotalWeight, "field 'tvTotalWeight'", TextView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R2.id.o_llContainer, "field 'llContainer'", LinearLayout.class);
    target.tvTown = Utils.findRequiredViewAsType(source, R2.id.o_tvTown, "field 'tvTown'", TextView.class);
    target.tvPort = Utils.findRequiredViewAsType(source, R2.id.o_tvPort, "field 'tvPort'", TextView.class);
    view = Utils.findRequiredView(source, R2.id.o_tvAfter, "field 'tvAfter' and method 'longClickAfter'");
    target.tvAfter = Utils.castView(view, R2.id.o_tvAfter, "field 'tvAfter'", TextView.class);
    viewTvAfter = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.longClickAfter(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.tvTime = null;
    target.tvSeafood = null;
    target.tvTotalWeight = null;
    target.llContainer = null;
    target.tvTown = null;
    target.tvPort = null;
    target.tvAfter = null;

    viewTvTime.setOnLongClickListener(null);
    viewTvTime = null;
    viewTvAfter.setOnLongClickListener(null);
    viewTvAfter = null;

    this.target = null;
  }
}
