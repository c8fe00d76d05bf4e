/*
 * Fills and clears DayWeatherFragment's three text views. The constructor looks each one up in the
 * row view by id and type and fails if any is absent. unbind nulls the fields and drops the
 * target.
 */
package hsx.app.fragment.weather;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hsx.app.R;

public class DayWeatherFragment_ViewBinding<T extends DayWeatherFragment>
    implements Unbinder {

  protected T target;

  @UiThread
  public DayWeatherFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tvDay = Utils.findRequiredViewAsType(source,
        R.id.o_tvDay, "field 'tvDay'", TextView.class);
    target.tvWind = Utils.findRequiredViewAsType(source,
        R.id.o_tvWind, "field 'tvWind'", TextView.class);
    target.tvWave = Utils.findRequiredViewAsType(source,
        R.id.o_tvWave, "field 'tvWave'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call finds the target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvDay = null;
    target.tvWind = null;
    target.tvWave = null;

    this.target = null;
  }
}
