/*
 * Connects the bound fields of WeatherHomeActivity_v2 to views in the inflated layout and its two
 * button handlers to clicks. The constructor looks up each required view by id, casts it to the
 * field's type and stores it on the target. Each button also gets a debouncing listener that
 * forwards to clickToDay or clickAskBtn. The button views are kept so that unbind can detach their
 * listeners, after which the binding holds no references and cannot be unbound again.
 */
package hsx.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hsx.app.R2;

public class WeatherHomeActivity_v2_ViewBinding<T extends WeatherHomeActivity_v2> implements Unbinder {
  protected T target;

  private View btnToDayView;

  private View btnAskView;

  @UiThread
  public WeatherHomeActivity_v2_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for the two button lookups, which need the raw view both for the cast and for
    // attaching the listener.
    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R2.id.o_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R2.id.o_drawerLayout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mNavigationView = Utils.findRequiredViewAsType(source, R2.id.o_navigationView, "field 'mNavigationView'", NavigationView.class);
    target.view = Utils.findRequiredViewAsType(source, R2.id.o_container, "field 'view'", ViewGroup.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R2.id.o_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R2.id.o_viewPager, "field 'mViewPager'", ViewPager.class);
    // The description names both the field and the method, for the error raised when the view is
    // absent.
    view = Utils.findRequiredView(source, R2.id.o_btnToDay, "field 'btnToDay' and method 'clickToDay'");
    target.btnToDay = Utils.castView(view, R2.id.o_btnToDay, "field 'btnToDay'", Button.class);
    btnToDayView = view;
    // The debouncing listener drops rapid repeat taps before forwarding to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickToDay(v);
      }
    });
    target.flAsk = Utils.findRequiredViewAsType(source, R2.id.o_flAsk, "field 'flAsk'", FrameLayout.class);
    view = Utils.findRequiredView(source, R2.id.o_btnAsk, "field 'btnAsk' and method 'clickAskBtn'");
    target.btnAsk = Utils.castView(view, R2.id.o_btnAsk, "field 'btnAsk'", Button.class);
    btnAskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAskBtn(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mDrawerLayout = null;
    target.mNavigationView = null;
    target.view = null;
    target.mRecyclerView = null;
    target.mViewPager = null;
    target.btnToDay = null;
    target.flAsk = null;
    target.btnAsk = null;

    // Listeners are removed through the saved views, since the button fields on the target have
    // already been cleared.
    btnToDayView.setOnClickListener(null);
    btnToDayView = null;
    btnAskView.setOnClickListener(null);
    btnAskView = null;

    this.target = null;
  }
}
