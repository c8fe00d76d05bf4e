/*
 * Links DealHolder's pager and tab fields to views found by id in the source view; each lookup
 * fails if the view is missing or has the wrong type. unbind nulls both fields and then the
 * target.
 */
package cn.velbetra.land.ui.main.tab.index.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.widget.slidingTabDeal.DealTabLayout;
import cn.velbetra.land.view.widget.CannotScrollRecyclerView;

public class DealHolder_ViewBinding<T extends DealHolder> implements Unbinder {
  protected T target;

  @UiThread
  public DealHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", CannotScrollRecyclerView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTabLayout'", DealTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mTabLayout = null;

    this.target = null;
  }
}
