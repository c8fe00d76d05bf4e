/*
 * Connects an ItemShare to its row view. The constructor finds the ico, name and itemRoot views
 * under the given root, stores them in the item's fields and makes taps on itemRoot call
 * clickRoot. unbind reverses all of it and may run once. ButterKnife.bind in ItemShare.bindViews
 * creates it.
 */
package cn.velbetra.land.view.dialog.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;

public class ItemShare_ViewBinding<T extends ItemShare> implements Unbinder {
  protected T target;

  private View viewItemRoot;

  @UiThread
  public ItemShare_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw if the id is missing or of the wrong type, naming the field
    // in the message.
    target.mIco = Utils.findRequiredViewAsType(source, R.id.ico, "field 'mIco'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.itemRoot, "field 'mItemRoot' and method 'clickRoot'");
    target.mItemRoot = Utils.castView(view, R.id.itemRoot, "field 'mItemRoot'", LinearLayout.class);
    viewItemRoot = view;
    // ButterKnife's DebouncingOnClickListener ignores taps that follow one another too quickly, so
    // a double tap runs clickRoot once.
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
    // A null target marks the binding as already released, so a second unbind fails instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIco = null;
    target.mName = null;
    target.mItemRoot = null;

    // Removes the click listener so the row view no longer calls back into the released item.
    viewItemRoot.setOnClickListener(null);
    viewItemRoot = null;

    this.target = null;
  }
}
