/*
 * Connects TestNetActivity's listView and httpsSwitch fields to views in the inflated layout, and
 * clears them again. The constructor does the lookups and unbind undoes them; a second unbind
 * throws.
 */
package hsx.app.activity.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hsx.app.R;

public class TestNetActivity_ViewBinding<T extends TestNetActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TestNetActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the ID is missing or the view has another type, and the
    // quoted field name goes into that error message.
    target.listView = Utils.findRequiredViewAsType(source, R.id.o_listView, "field 'listView'", ListView.class);
    target.httpsSwitch = Utils.findRequiredViewAsType(source, R.id.o_httpsSwitch, "field 'httpsSwitch'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a repeated call reaches this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.httpsSwitch = null;

    this.target = null;
  }
}
