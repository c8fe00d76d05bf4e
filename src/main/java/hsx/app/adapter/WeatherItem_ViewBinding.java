/*
 * ButterKnife binding for WeatherItem. It finds the container and the day, wind and wave text
 * views in the cell and clears them on unbind.
 */
package hsx.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hsx.app.R2;

public class WeatherItem_ViewBinding<T extends WeatherItem> implements Unbinder {
  protected T target;

  @UiThread
  public WeatherItem_ViewBinding(T target, View source) {
    this.target = target;

    // container is taken as a plain View, which is all the click and state calls on it need.
    target.container = Utils.findRequiredView(source, R2.id.o_container, "field 'container'");
    target.tvDay = Utils.findRequiredViewAsType(source, R2.id.o_tvDay, "field 'tvDay'", TextView.class);
    target.tvWind = Utils.findRequiredViewAsType(source, R2.id.o_tvWind, "field 'tvWind'", TextView.class);
    target.tvWave = Utils.findRequiredViewAsType(source, R2.id.o_tvWave, "field 'tvWave'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind() a second time throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.container = null;
    target.tvDay = null;
    target.tvWind = null;
    target.tvWave = null;

    this.target = null;
  }
}
