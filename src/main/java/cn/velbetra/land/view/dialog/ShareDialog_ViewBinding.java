/*
 * Binds ShareDialog's grid and button fields from a source view and routes button clicks to its
 * cancle method. unbind clears both fields and the click listener, and throws if called a second
 * time.
 */
package cn.velbetra.land.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;

public class ShareDialog_ViewBinding<T extends ShareDialog> implements Unbinder {
  protected T target;

  private View shareButtonClickTarget;

  @UiThread
  public ShareDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The grid has no click method, so only the button's view is kept in a field for unbind to
    // detach later. Either id missing from source makes the lookup fail.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnShare, "field 'mBtnShare' and method 'cancle'");
    target.mBtnShare = Utils.castView(view, R.id.btnShare, "field 'mBtnShare'", Button.class);
    shareButtonClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancle(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mBtnShare = null;

    shareButtonClickTarget.setOnClickListener(null);
    shareButtonClickTarget = null;

    this.target = null;
  }
}
