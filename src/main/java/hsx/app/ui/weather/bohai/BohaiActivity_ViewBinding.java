/*
 * Finds the three views of BohaiActivity by id and stores them in its fields, then clears them on
 * unbind. Each lookup throws if the view is missing or has another type.
 */
package hsx.app.ui.weather.bohai;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hsx.app.R;

public class BohaiActivity_ViewBinding<T extends BohaiActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BohaiActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.o_toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.o_tvTitle, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.o_tvContent, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.tvTitle = null;
    target.tvContent = null;

    // Dropping the reference releases the activity and marks these bindings as cleared.
    this.target = null;
  }
}
