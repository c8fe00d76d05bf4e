/*
 * Fills the activity's toolbar, mapContent and viewPager fields from the given source view, and
 * clears them again on unbind. The constructor must run before the activity uses those fields.
 * Each lookup throws if its id is missing or the view has the wrong type. Calling unbind a second
 * time throws, because the first call sets target to null.
 */
package cn.velbetra.land.ui.storage.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;

public class StorageMapActivity_ViewBinding<T extends StorageMapActivity> implements Unbinder {
  protected T target;

  @UiThread
  public StorageMapActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mapContent = Utils.findRequiredViewAsType(source, R.id.mapContent, "field 'mapContent'", ViewGroup.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.mapContent = null;
    target.viewPager = null;

    this.target = null;
  }
}
