/*
 * Wires TextPickerActivity's toolbar, edit field and limit counter to views found in a source
 * hierarchy, and clears them again on unbind. Each lookup is required, so the layout must already
 * contain all three ids when the constructor runs; unbind may be called only once.
 */
package cn.velbetra.land.ui.picker.text;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.widget.ClearEditText;

public class TextPickerActivity_ViewBinding<T extends TextPickerActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TextPickerActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.edt = Utils.findRequiredViewAsType(source, R.id.edt, "field 'edt'", ClearEditText.class);
    target.tvLimit = Utils.findRequiredViewAsType(source, R.id.tvLimit, "field 'tvLimit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.edt = null;
    target.tvLimit = null;

    // Dropping the target reference is what marks the binding as cleared.
    this.target = null;
  }
}
