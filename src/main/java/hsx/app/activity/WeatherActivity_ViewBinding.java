/*
 * Looks up WeatherActivity's title and content text views in a root view and stores them in the
 * activity's fields. unbind clears both fields and the target, and throws if called a second time.
 */
package hsx.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hsx.app.R;

public class WeatherActivity_ViewBinding<T extends WeatherActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WeatherActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.o_tvTitle, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.o_tvContent, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvContent = null;

    this.target = null;
  }
}
