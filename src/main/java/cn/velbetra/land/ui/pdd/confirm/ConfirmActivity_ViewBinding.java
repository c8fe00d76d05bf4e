/*
 * Binds ConfirmActivity's views and its two click handlers, and undoes them on unbind. The
 * constructor looks up each view by id in source and fails if one is missing or has the wrong
 * type. btnTime is both a field and a click source for onTime, while btnEnsure only routes clicks
 * to onViewSubmit. unbind clears every field and both listeners, and it may run only once.
 */
package cn.velbetra.land.ui.pdd.confirm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;

public class ConfirmActivity_ViewBinding<T extends ConfirmActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can detach the listeners.
   */
  private View btnTimeView;

  private View btnEnsureView;

  @UiThread
  public ConfirmActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.edtRemark = Utils.findRequiredViewAsType(source, R.id.edtRemark, "field 'edtRemark'", EditText.class);
    target.edtWeight = Utils.findRequiredViewAsType(source, R.id.edtWeight, "field 'edtWeight'", EditText.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tvUnit, "field 'tvUnit'", TextView.class);
    target.edtDealMoney = Utils.findRequiredViewAsType(source, R.id.edtDealMoney, "field 'edtDealMoney'", EditText.class);
    target.edtPrice = Utils.findRequiredViewAsType(source, R.id.edtPrice, "field 'edtPrice'", EditText.class);
    target.tvUnitPrice = Utils.findRequiredViewAsType(source, R.id.tvUnitPrice, "field 'tvUnitPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnTime, "field 'btnTime' and method 'onTime'");
    target.btnTime = Utils.castView(view, R.id.btnTime, "field 'btnTime'", Button.class);
    btnTimeView = view;
    // The listener is debounced, so a click that arrives before the main thread re-enables it
    // after the previous click is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTime(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", ViewGroup.class);
    // No field is bound for btnEnsure, but the view is still kept for unbind.
    view = Utils.findRequiredView(source, R.id.btnEnsure, "method 'onViewSubmit'");
    btnEnsureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewSubmit(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.edtRemark = null;
    target.edtWeight = null;
    target.tvUnit = null;
    target.edtDealMoney = null;
    target.edtPrice = null;
    target.tvUnitPrice = null;
    target.btnTime = null;
    target.recyclerView = null;
    target.content = null;

    // Detaching the listeners stops the views from calling into the activity after unbind.
    btnTimeView.setOnClickListener(null);
    btnTimeView = null;
    btnEnsureView.setOnClickListener(null);
    btnEnsureView = null;

    this.target = null;
  }
}
