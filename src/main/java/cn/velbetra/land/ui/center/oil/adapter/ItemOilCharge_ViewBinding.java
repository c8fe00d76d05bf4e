/*
 * Connects an ItemOilCharge to the views of one row. The constructor looks up each view by id,
 * stores it in the item's fields, and forwards taps on the phone icon and the row root to the
 * item's click methods. unbind undoes every step and may be called once only.
 */
package cn.velbetra.land.ui.center.oil.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;

public class ItemOilCharge_ViewBinding<T extends ItemOilCharge> implements Unbinder {
  /**
   * Nulled by unbind; a second unbind sees null and throws.
   */
  protected T target;

  /**
   * Held so unbind can detach the phone icon's listener after the item's field is cleared.
   */
  private View linkMan;

  /**
   * The item keeps no field for the row root, so only this reference lets unbind detach its
   * listener.
   */
  private View itemRoot;

  @UiThread
  public ItemOilCharge_ViewBinding(T target, View source) {
    this.target = target;

    // Required lookups throw when the id is absent, so a layout mismatch shows up at bind time,
    // not during handleData.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.callPhone, "field 'linkMan' and method 'clickPhoneBtn'");
    target.linkMan = Utils.castView(view, R.id.callPhone, "field 'linkMan'", ImageView.class);
    linkMan = view;
    // Debounced listener: several quick taps call clickPhoneBtn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPhoneBtn(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.star = Utils.findRequiredViewAsType(source, R.id.star, "field 'star'", RatingBar.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.itemRoot, "method 'clickRoot'");
    itemRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRoot(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img = null;
    target.linkMan = null;
    target.tvName = null;
    target.star = null;
    target.tvScore = null;
    target.tvDescription = null;

    // Detaching listeners stops the views from holding the item through their click handlers.
    linkMan.setOnClickListener(null);
    linkMan = null;
    itemRoot.setOnClickListener(null);
    itemRoot = null;

    this.target = null;
  }
}
