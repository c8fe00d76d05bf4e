/*
 * Connects an ItemPDImage to its layout and routes taps on the root container to clickRoot;
 * unbind() clears the fields, detaches the listener and drops the target.
 */
package cn.velbetra.land.ui.pdd.detail.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;

public class ItemPDImage_ViewBinding<T extends ItemPDImage> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind() can remove the click listener from the same view.
   */
  private View rootContentView;

  @UiThread
  public ItemPDImage_ViewBinding(final T target, View source) {
    this.target = target;

    target.mImg = Utils.findRequiredViewAsType(source, R.id.img, "field 'mImg'", ImageView.class);
    View view;
    target.mRootContent = Utils.castView(view = Utils.findRequiredView(source, R.id.rootContent, "field 'mRootContent' and method 'clickRoot'"), R.id.rootContent, "field 'mRootContent'", FrameLayout.class);
    rootContentView = view;
    // DebouncingOnClickListener filters out rapid repeat taps, so a double tap opens the viewer
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickRoot(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() throws here instead of reaching the rootContentView that the first call
    // set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImg = null;
    target.mRootContent = null;

    rootContentView.setOnClickListener(null);
    rootContentView = null;

    this.target = null;
  }
}
