/*
 * Connects the search screen's layout to its activity: it looks up the toolbar, search box and
 * container by id and stores them in the activity's fields. It also routes clicks on the cancel
 * view to onBackPressed(View). unbind() reverses each step and may run only once.
 */
package cn.velbetra.land.ui.center.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.widget.ClearEditText;

public class SearchCenterActivity_ViewBinding<T extends SearchCenterActivity> implements Unbinder {
  /**
   * Set to null by unbind(), which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Kept so unbind() can remove the click listener that was set on it.
   */
  private View cancelView;

  @UiThread
  public SearchCenterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or has the wrong view type, so a layout
    // mismatch shows up at bind time.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mClearEditText = Utils.findRequiredViewAsType(source, R.id.search_edt, "field 'mClearEditText'", ClearEditText.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    cancelView = Utils.findRequiredView(source, R.id.tvCancel, "method 'onBackPressed'");
    // The debouncing listener ignores rapid repeat taps, so one burst of taps gives one back
    // press.
    cancelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPressed(v);
      }
    });
  }

  /**
   * Clears the view fields so the activity no longer holds references to views that may be gone.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because target was already nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mClearEditText = null;
    target.container = null;

    cancelView.setOnClickListener(null);
    cancelView = null;

    this.target = null;
  }
}
