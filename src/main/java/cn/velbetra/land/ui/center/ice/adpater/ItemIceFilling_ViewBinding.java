/*
 * Connects an ItemIceFilling to the views of its row. The constructor looks up each required view
 * by id, stores it in the target's field, and routes clicks on the phone button and the row root
 * to clickPhoneBtn and clickRoot. unbind reverses this by clearing the fields and listeners. It
 * may run only once, because a second call finds target null and throws.
 */
package cn.velbetra.land.ui.center.ice.adpater;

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

public class ItemIceFilling_ViewBinding<T extends ItemIceFilling> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the listener set on this view.
   */
  private View callPhoneView;

  private View itemRootView;

  @UiThread
  public ItemIceFilling_ViewBinding(final T target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    // Looked up once and used for both the linkMan field and the click listener; if the view is
    // missing, findRequiredView throws with this description.
    View view = Utils.findRequiredView(source, R.id.callPhone, "field 'linkMan' and method 'clickPhoneBtn'");
    target.linkMan = Utils.castView(view, R.id.callPhone, "field 'linkMan'", ImageView.class);
    callPhoneView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has moved on, so a
    // double tap does not open the dialler twice.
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
    // The row root has no field; it is looked up only to receive clicks.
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
