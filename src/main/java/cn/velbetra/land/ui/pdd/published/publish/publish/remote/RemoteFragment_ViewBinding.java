/*
 * Binds RemoteFragment.extraContent to the LinearLayout with id extraContent in the source view,
 * and findRequiredViewAsType throws if that view is missing or of another type. unbind clears both
 * the field and the target, so a second unbind throws IllegalStateException.
 */
package cn.velbetra.land.ui.pdd.published.publish.publish.remote;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;

public class RemoteFragment_ViewBinding<T extends RemoteFragment> implements Unbinder {
  protected T target;

  @UiThread
  public RemoteFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.extraContent = Utils.findRequiredViewAsType(source, R.id.extraContent, "field 'extraContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.extraContent = null;

    this.target = null;
  }
}
