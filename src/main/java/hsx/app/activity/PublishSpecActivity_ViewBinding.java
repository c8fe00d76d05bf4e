/*
 * Wires PublishSpecActivity's annotated fields and click handlers to an inflated layout, and
 * undoes both. The constructor resolves each required view by id and casts the ones that back
 * fields. It installs debouncing click listeners that call clickTown, clickPort, clickDay and
 * onBtnSubmitClick on the target, and keeps each clicked view in a field so unbind can detach its
 * listener. unbind clears the target's fields, removes the four listeners and drops the target; it
 * can run only once.
 */
package hsx.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hsx.app.R;
import hsx.app.widget.AutoResizeTextView;

public class PublishSpecActivity_ViewBinding<T extends PublishSpecActivity> implements Unbinder {
  protected T target;

  private View view2131493162;

  private View view2131493138;

  private View view2131493102;

  /**
   * Holds the submit button, which has no field on the target, so this reference is what lets
   * unbind remove its listener.
   */
  private View view2131492966;

  @UiThread
  public PublishSpecActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.o_toolbar, "field 'toolbar'", Toolbar.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.o_content, "field 'content'", RelativeLayout.class);
    target.publishSpecTop = Utils.findRequiredViewAsType(source, R.id.o_publish_spec_top, "field 'publishSpecTop'", LinearLayout.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.o_llContainer, "field 'llContainer'", LinearLayout.class);
    // One local is reused for each clickable view: found as a required view, cast where a target
    // field needs it, kept for unbind, and given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.o_tvTown, "field 'tvTown' and method 'clickTown'");
    target.tvTown = Utils.castView(view, R.id.o_tvTown, "field 'tvTown'", AutoResizeTextView.class);
    view2131493162 = view;
    // DebouncingOnClickListener ignores a click that arrives right after another, so a quick
    // double tap does not run a handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTown(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.o_tvPort, "field 'tvPort' and method 'clickPort'");
    target.tvPort = Utils.castView(view, R.id.o_tvPort, "field 'tvPort'", AutoResizeTextView.class);
    view2131493138 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPort(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.o_tvAfterDay, "field 'tvAfterDay' and method 'clickDay'");
    target.tvAfterDay = Utils.castView(view, R.id.o_tvAfterDay, "field 'tvAfterDay'", TextView.class);
    view2131493102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickDay(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.o_btnSubmit, "method 'onBtnSubmitClick'");
    view2131492966 = view;
    // Debouncing matters most here, since each onBtnSubmitClick call that passes validation sends
    // a publish request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnSubmitClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws here, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.content = null;
    target.publishSpecTop = null;
    target.llContainer = null;
    target.tvTown = null;
    target.tvPort = null;
    target.tvAfterDay = null;

    // Listeners are removed before the view references are dropped, so these views no longer call
    // into the activity.
    view2131493162.setOnClickListener(null);
    view2131493162 = null;
    view2131493138.setOnClickListener(null);
    view2131493138 = null;
    view2131493102.setOnClickListener(null);
    view2131493102 = null;
    view2131492966.setOnClickListener(null);
    view2131492966 = null;

    this.target = null;
  }
}
