/*
 * Assigns PDCenterPagerActivity's five annotated view fields from the source view when
 * constructed, and nulls them again in unbind. ButterKnife.bind returns an instance of this class
 * as the Unbinder.
 */
package cn.velbetra.land.ui.pdd.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.widget.CanScrollViewPager;

public class PDCenterPagerActivity_ViewBinding<T extends PDCenterPagerActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PDCenterPagerActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type. The
    // quoted field name appears in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", CanScrollViewPager.class);
    target.btnProvider = Utils.findRequiredViewAsType(source, R.id.btnProvider, "field 'btnProvider'", RadioButton.class);
    target.btnDemand = Utils.findRequiredViewAsType(source, R.id.btnDemand, "field 'btnDemand'", RadioButton.class);
    target.groupTab = Utils.findRequiredViewAsType(source, R.id.groupTab, "field 'groupTab'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because the first call cleared target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.viewPager = null;
    target.btnProvider = null;
    target.btnDemand = null;
    target.groupTab = null;

    // Dropping the activity reference last releases it and marks this binding as spent.
    this.target = null;
  }
}
