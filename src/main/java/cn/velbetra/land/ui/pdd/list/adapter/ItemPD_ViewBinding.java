/*
 * Connects an ItemPD's view fields and click handler to the views of one row, and removes those
 * links again in unbind. The constructor finds each view by id under source with the type of its
 * field, and gives rootContent a debouncing listener that calls clickRoot. unbind clears every
 * field, detaches that listener and nulls target, so a second call throws.
 */
package cn.velbetra.land.ui.pdd.list.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;

public class ItemPD_ViewBinding<T extends ItemPD> implements Unbinder {
  /**
   * Null after unbind, which is how unbind detects a repeated call.
   */
  protected T target;

  /**
   * Kept so unbind can remove the listener after the field on target has been cleared.
   */
  private View rootContentView;

  @UiThread
  public ItemPD_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field if the id is missing under source or the
    // view has another type.
    target.imgCover = Utils.findRequiredViewAsType(source, R.id.imgCover, "field 'imgCover'", ImageView.class);
    target.imgAuthType = Utils.findRequiredViewAsType(source, R.id.imgAuthType, "field 'imgAuthType'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.imgStorageMode = Utils.findRequiredViewAsType(source, R.id.imgStorageMode, "field 'imgStorageMode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rootContent, "field 'rootContent' and method 'clickRoot'");
    target.rootContent = Utils.castView(view, R.id.rootContent, "field 'rootContent'", RelativeLayout.class);
    rootContentView = view;
    // Clicks that come in quick succession are dropped, so a double tap calls clickRoot once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickRoot(clickedView);
      }
    });
    target.tvSpec = Utils.findRequiredViewAsType(source, R.id.tvSpec, "field 'tvSpec'", TextView.class);
    target.tvSpecPrice = Utils.findRequiredViewAsType(source, R.id.tvSpecPrice, "field 'tvSpecPrice'", TextView.class);
    target.tvSpecUnit = Utils.findRequiredViewAsType(source, R.id.tvSpecUnit, "field 'tvSpecUnit'", TextView.class);
    target.tvPlace = Utils.findRequiredViewAsType(source, R.id.tvPlace, "field 'tvPlace'", TextView.class);
    target.tvSpecPricePer = Utils.findRequiredViewAsType(source, R.id.tvSpecPricePer, "field 'tvSpecPricePer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgCover = null;
    target.imgAuthType = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.imgStorageMode = null;
    target.rootContent = null;
    target.tvSpec = null;
    target.tvSpecPrice = null;
    target.tvSpecUnit = null;
    target.tvPlace = null;
    target.tvSpecPricePer = null;

    // Detaching the listener drops the anonymous class's reference to target.
    rootContentView.setOnClickListener(null);
    rootContentView = null;

    this.target = null;
  }
}
