/*
 * Binds SearchPDActivity's views for ButterKnife. The constructor looks up each view by id in
 * source, casts it to the field's type and stores it on the target; a missing required id makes
 * the lookup fail. It also wires the clear button to onClickClearHistory. unbind reverses every
 * step.
 */
package cn.velbetra.land.ui.pdd.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.widget.LineBreakLayout;
import cn.velbetra.land.view.widget.SearchToolBar;

public class SearchPDActivity_ViewBinding<T extends SearchPDActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View clearHistory;

  @UiThread
  public SearchPDActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", SearchToolBar.class);
    target.tvNoHistory = Utils.findRequiredViewAsType(source, R.id.tvNoHistory, "field 'tvNoHistory'", TextView.class);
    // One lookup serves both the field and the click handler, which is why the description names
    // both.
    View view = Utils.findRequiredView(source, R.id.clearHistory, "field 'clearHistory' and method 'onClickClearHistory'");
    target.clearHistory = Utils.castView(view, R.id.clearHistory, "field 'clearHistory'", Button.class);
    this.clearHistory = view;
    // The debouncing listener collapses rapid repeated taps into one call of onClickClearHistory.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClearHistory(v);
      }
    });
    target.historyLayout = Utils.findRequiredViewAsType(source, R.id.historyLayout, "field 'historyLayout'", LineBreakLayout.class);
    target.hotLayout = Utils.findRequiredViewAsType(source, R.id.hotLayout, "field 'hotLayout'", LineBreakLayout.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    target.llHotHistory = Utils.findRequiredViewAsType(source, R.id.llHotHistory, "field 'llHotHistory'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so a second unbind reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.tvNoHistory = null;
    target.clearHistory = null;
    target.historyLayout = null;
    target.hotLayout = null;
    target.pb = null;
    target.llHotHistory = null;

    // Removing the listener drops the anonymous class's reference to the target held by the view.
    clearHistory.setOnClickListener(null);
    clearHistory = null;

    this.target = null;
  }
}
