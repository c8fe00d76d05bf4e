/*
 * Connects an ItemStorage to its inflated row. The constructor looks up each required view by id,
 * casts it to the field's type and assigns it to the target, and routes clicks on the call icon
 * and on the row root to clickPhoneBtn and clickRoot. unbind reverses this by clearing the fields
 * and both listeners, and it can run only once per binding.
 */
package cn.velbetra.land.ui.center.storage.adapter;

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

public class ItemStorage_ViewBinding<T extends ItemStorage> implements Unbinder {

  protected T target;

  /**
   * The two clickable views are kept so unbind can detach their listeners.
   */
  private View callPhoneView;

  private View itemRootView;

  @UiThread
  public ItemStorage_ViewBinding(final T target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    // One lookup serves both the linkMan field and the click listener on the callPhone view.
    View view = Utils.findRequiredView(source, R.id.callPhone, "field 'linkMan' and method 'clickPhoneBtn'");
    target.linkMan = Utils.castView(view, R.id.callPhone, "field 'linkMan'", ImageView.class);
    callPhoneView = view;
    // The debouncing listener filters out rapid repeated taps before calling the target's handler.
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
    itemRootView = view;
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
    // A second unbind throws, because the first one nulls the target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img = null;
    target.linkMan = null;
    target.tvName = null;
    target.star = null;
    target.tvScore = null;
    target.tvDescription = null;

    callPhoneView.setOnClickListener(null);
    callPhoneView = null;
    itemRootView.setOnClickListener(null);
    itemRootView = null;

    this.target = null;
  }
}
