/*
 * Binds an ItemLocationHolder to its item view. The title, button and header layout are looked up
 * by id and stored in the holder, and the button's clicks go to clickLocation through a debouncing
 * listener. unbind removes the click listener, clears the fields and may run only once.
 */
package cn.velbetra.land.ui.picker.city.adpter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;

public class ItemLocationHolder_ViewBinding<T extends ItemLocationHolder> implements Unbinder {
  protected T target;

  private View viewBtn;

  @UiThread
  public ItemLocationHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvHead = Utils.findRequiredViewAsType(source, R.id.tvHead, "field 'mTvHead'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn, "field 'mButton' and method 'clickLocation'");
    target.mButton = Utils.castView(view, R.id.btn, "field 'mButton'", Button.class);
    // Kept so that unbind can remove the click listener later.
    viewBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLocation(p0);
      }
    });
    target.headRoot = Utils.findRequiredViewAsType(source, R.id.cortHeadLayout, "field 'headRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvHead = null;
    target.mButton = null;
    target.headRoot = null;

    viewBtn.setOnClickListener(null);
    viewBtn = null;

    this.target = null;
  }
}
