/*
 * Connects the activity's six view fields to views found in source and wires two click handlers. A
 * click on ivClose calls onViewClicked, and a click on tvCloseWeather calls onCloseTyphoon with
 * the clicked view. The constructor throws if any id is missing or a view has the wrong type.
 * unbind nulls the fields, removes both listeners and drops target, so it may run only once; a
 * second call throws.
 */
package cn.velbetra.land.ui.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;

public class WeatherWebActivity_ViewBinding<T extends WeatherWebActivity> implements Unbinder {
  protected T target;

  /**
   * These references are kept only so unbind can remove the listeners. The activity has no field
   * for tvCloseWeather, so tvCloseWeatherView is the only handle to that view.
   */
  private View ivCloseView;

  private View tvCloseWeatherView;

  @UiThread
  public WeatherWebActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rootContainer = Utils.findRequiredViewAsType(source, R.id.rootContainer, "field 'rootContainer'", ViewGroup.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // handled, so a quick double tap on close reaches finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvMarquee = Utils.findRequiredViewAsType(source, R.id.tvMarquee, "field 'tvMarquee'", TextView.class);
    target.llTyphoon = Utils.findRequiredViewAsType(source, R.id.llTyphoon, "field 'llTyphoon'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvCloseWeather, "method 'onCloseTyphoon'");
    tvCloseWeatherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseTyphoon(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran. Failing here stops the listener references below
    // from being cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rootContainer = null;
    target.toolbar = null;
    target.ivClose = null;
    target.tvTitle = null;
    target.tvMarquee = null;
    target.llTyphoon = null;

    // The listeners are removed before the references are dropped, so the views no longer hold the
    // activity through the anonymous listeners.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvCloseWeatherView.setOnClickListener(null);
    tvCloseWeatherView = null;

    this.target = null;
  }
}
