/*
 * Finds the pager, toolbar and circle indicator by id and assigns them to the activity's fields.
 * unbind sets those fields back to null and then forgets the target, so calling it a second time
 * throws IllegalStateException.
 */
package cn.velbetra.land.ui.photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;
import cn.velbetra.common.widget.CircleIndicator;

public class PhotoViewerActivity_ViewBinding<T extends PhotoViewerActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PhotoViewerActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an error naming its field when the id is absent or the view is not of
    // the expected type.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", CircleIndicator.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.mToolbar = null;
    target.mIndicator = null;

    this.target = null;
  }
}
