/*
 * Fills PDFilterFragment's five annotated views from the fragment's root view and clears them in
 * unbind. The fragment calls unbind from onDestroyView through the Unbinder it keeps from
 * ButterKnife.bind.
 */
package cn.velbetra.land.ui.pdd.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;
import cn.velbetra.land.view.widget.filter.BaseFilterContentView;
import cn.velbetra.land.view.widget.filter.FilerHeadItem;
import cn.velbetra.land.view.widget.filter.FilterBar;

public class PDFilterFragment_ViewBinding<T extends PDFilterFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PDFilterFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or holds a different view type, and the quoted
    // field name appears in the message.
    target.floatBtn = Utils.findRequiredViewAsType(source, R.id.floatBtn, "field 'floatBtn'", FloatingActionButton.class);
    target.filterBar = Utils.findRequiredViewAsType(source, R.id.filterBar, "field 'filterBar'", FilterBar.class);
    target.filterContent = Utils.findRequiredViewAsType(source, R.id.filterContent, "field 'filterContent'", BaseFilterContentView.class);
    target.filterItemPDType = Utils.findRequiredViewAsType(source, R.id.filterItemPDType, "field 'filterItemPDType'", FilerHeadItem.class);
    target.filterItemFish = Utils.findRequiredViewAsType(source, R.id.filterItemFish, "field 'filterItemFish'", FilerHeadItem.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws here. The fragment calls unbind once per bind, in onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.floatBtn = null;
    target.filterBar = null;
    target.filterContent = null;
    target.filterItemPDType = null;
    target.filterItemFish = null;

    // Cleared last, so the fragment is no longer referenced and a repeat call is caught by the
    // check above.
    this.target = null;
  }
}
