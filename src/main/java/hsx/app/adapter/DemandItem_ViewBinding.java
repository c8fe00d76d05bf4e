/*
 * Performs the view lookups and click wiring that ButterKnife runs for DemandItem when its
 * bindViews is called, and undoes them in unbind. The constructor copies each required TextView
 * from the inflated row into the item's fields and routes clicks on tvPhone to clickPhone. unbind
 * nulls those fields and detaches the listener, and it may run only once.
 */
package hsx.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hsx.app.R2;

public class DemandItem_ViewBinding<T extends DemandItem> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View phoneView;

  @UiThread
  public DemandItem_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the row or is not a TextView, and its
    // message names the field.
    target.tvSeafood = Utils.findRequiredViewAsType(source, R2.id.o_tvSeafood, "field 'tvSeafood'", TextView.class);
    target.tvDemandCode = Utils.findRequiredViewAsType(source, R2.id.o_tvDemandCode, "field 'tvDemandCode'", TextView.class);
    target.tvSpec = Utils.findRequiredViewAsType(source, R2.id.o_tvSpec, "field 'tvSpec'", TextView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R2.id.o_tvWeight, "field 'tvWeight'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R2.id.o_tvPrice, "field 'tvPrice'", TextView.class);
    target.tvTown = Utils.findRequiredViewAsType(source, R2.id.o_tvTown, "field 'tvTown'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R2.id.o_tvTime, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R2.id.o_tvPhone, "field 'tvPhone' and method 'clickPhone'");
    target.tvPhone = Utils.castView(view, R2.id.o_tvPhone, "field 'tvPhone'", TextView.class);
    phoneView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap starts only one address request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPhone(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because target was cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSeafood = null;
    target.tvDemandCode = null;
    target.tvSpec = null;
    target.tvWeight = null;
    target.tvPrice = null;
    target.tvTown = null;
    target.tvTime = null;
    target.tvPhone = null;

    phoneView.setOnClickListener(null);
    phoneView = null;

    this.target = null;
  }
}
