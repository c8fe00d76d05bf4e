/*
 * Connects an ItemIntention to its inflated row. The constructor looks up each annotated view by
 * id, stores it in the target's fields, and routes clicks on the root container to clickRoot.
 * unbind reverses this by clearing every field and the listener, and it may be called only once
 * per binding.
 */
package cn.velbetra.land.ui.pdd.order.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.widget.AutoResizeTextView;

public class ItemIntention_ViewBinding<T extends ItemIntention> implements Unbinder {
  protected T target;

  private View rootContentView;

  @UiThread
  public ItemIntention_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is missing from the layout
    // or the view has a different type, so a layout change fails at bind time rather than at first
    // use.
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tvState, "field 'tvState'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.imgSeafood = Utils.findRequiredViewAsType(source, R.id.imgSeafood, "field 'imgSeafood'", ImageView.class);
    target.tvSeafoodName = Utils.findRequiredViewAsType(source, R.id.tvSeafoodName, "field 'tvSeafoodName'", AutoResizeTextView.class);
    target.tvSpec = Utils.findRequiredViewAsType(source, R.id.tvSpec, "field 'tvSpec'", AutoResizeTextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", AutoResizeTextView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tvWeight, "field 'tvWeight'", AutoResizeTextView.class);
    target.tvIntentDemand = Utils.findRequiredViewAsType(source, R.id.tvIntentDemand, "field 'tvIntentDemand'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tvRemark, "field 'tvRemark'", TextView.class);
    rootContentView = Utils.findRequiredView(source, R.id.rootContent, "method 'clickRoot'");
    // The debouncing listener ignores a click that follows too quickly after one already handled,
    // so a double tap opens the detail screen once.
    rootContentView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickRoot(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target reference also serves as the bound flag; it is cleared last, so a second unbind
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvState = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.imgSeafood = null;
    target.tvSeafoodName = null;
    target.tvSpec = null;
    target.tvPrice = null;
    target.tvWeight = null;
    target.tvIntentDemand = null;
    target.tvRemark = null;

    // Removing the listener drops the view's reference back to the target.
    rootContentView.setOnClickListener(null);
    rootContentView = null;

    this.target = null;
  }
}
