/*
 * Connects CompanyListActivity's toolbar and edtSearch fields to the views with those ids, and
 * clears them again. Each lookup fails at once if the view is missing or has another type. unbind
 * nulls both fields and then the target, so a second unbind throws IllegalStateException.
 */
package cn.velbetra.land.ui.business.company;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.widget.ClearEditText;

public class CompanyListActivity_ViewBinding<T extends CompanyListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CompanyListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.edtSearch = null;

    this.target = null;
  }
}
