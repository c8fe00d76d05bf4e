/*
 * Fills ItemHistoryPD's annotated view fields from a source view and sends taps on rootContent to
 * its clickItem method. The constructor looks up each id and casts the view to the field's type,
 * failing on a missing or mismatched view. It also keeps the root view so unbind can detach the
 * listener. unbind nulls every field, removes the listener and clears target, and it throws if run
 * a second time.
 */
package cn.velbetra.land.ui.business.detail.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;

public class ItemHistoryPD_ViewBinding<T extends ItemHistoryPD> implements Unbinder {
  protected T target;

  /**
   * Keeps the clicked view apart from target.rootContent so the listener can still be removed
   * after the fields are nulled.
   */
  private View viewRootContent;

  @UiThread
  public ItemHistoryPD_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.divider = Utils.findRequiredViewAsType(source, R.id.divider, "field 'divider'", FrameLayout.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tvMonth, "field 'tvMonth'", TextView.class);
    target.tvMonthOfDay = Utils.findRequiredViewAsType(source, R.id.tvMonthOfDay, "field 'tvMonthOfDay'", TextView.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.llTime, "field 'llTime'", LinearLayout.class);
    target.imgCover = Utils.findRequiredViewAsType(source, R.id.imgCover, "field 'imgCover'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", LinearLayout.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tvRemark, "field 'tvRemark'", TextView.class);
    target.imgStorageMode = Utils.findRequiredViewAsType(source, R.id.imgStorageMode, "field 'imgStorageMode'", ImageView.class);
    // rootContent is first found as a plain View, because that same instance gets the click
    // listener and is also cast into the field.
    view = Utils.findRequiredView(source, R.id.rootContent, "field 'rootContent' and method 'clickItem'");
    target.rootContent = Utils.castView(view, R.id.rootContent, "field 'rootContent'", RelativeLayout.class);
    viewRootContent = view;
    // ButterKnife's debouncing listener drops repeated clicks that arrive before the first one is
    // handled, then forwards the view to clickItem. target is final so the anonymous class can
    // capture it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickItem(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.divider = null;
    target.tvMonth = null;
    target.tvMonthOfDay = null;
    target.llTime = null;
    target.imgCover = null;
    target.tvTitle = null;
    target.llContent = null;
    target.tvRemark = null;
    target.imgStorageMode = null;
    target.rootContent = null;

    // Removing the listener breaks the reference from the view back to target, so a view that
    // outlives the binding no longer keeps the item alive or triggers clickItem.
    viewRootContent.setOnClickListener(null);
    viewRootContent = null;

    this.target = null;
  }
}
