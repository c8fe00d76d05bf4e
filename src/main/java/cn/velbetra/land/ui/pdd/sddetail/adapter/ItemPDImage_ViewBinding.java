/*
 * Attaches an ItemPDImage's image and root views and routes clicks on the root to clickRoot;
 * unbind nulls the fields, removes the click listener and releases the target.
 */
package cn.velbetra.land.ui.pdd.sddetail.adapter;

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
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View viewRootContent;

  @UiThread
  public ItemPDImage_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mImg = Utils.findRequiredViewAsType(source, R.id.img, "field 'mImg'", ImageView.class);
    // rootContent is looked up once and serves as both the field and the click source, so a
    // missing id throws with a message naming both.
    view = Utils.findRequiredView(source, R.id.rootContent, "field 'mRootContent' and method 'clickRoot'");
    target.mRootContent = Utils.castView(view, R.id.rootContent, "field 'mRootContent'", FrameLayout.class);
    viewRootContent = view;
    // Clicks go through ButterKnife's debouncing listener, which drops repeated clicks arriving in
    // quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRoot(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImg = null;
    target.mRootContent = null;

    viewRootContent.setOnClickListener(null);
    viewRootContent = null;

    this.target = null;
  }
}
