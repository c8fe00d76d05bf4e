/*
 * Binds SouthActivity's seven views by id and wires the today button's click to clickToDay through
 * a debouncing listener. unbind clears those fields and removes that listener. The button view is
 * kept in its own field so the listener can be removed after the activity's fields are nulled.
 */
package hsx.app.ui.weather.south;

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

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hsx.app.R;

public class SouthActivity_ViewBinding<T extends SouthActivity> implements Unbinder {
  protected T target;

  private View viewBtnToDay;

  @UiThread
  public SouthActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.o_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.o_drawerLayout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mNavigationView = Utils.findRequiredViewAsType(source, R.id.o_navigationView, "field 'mNavigationView'", NavigationView.class);
    target.view = Utils.findRequiredViewAsType(source, R.id.o_container, "field 'view'", ViewGroup.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.o_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.o_viewPager, "field 'mViewPager'", ViewPager.class);
    View view;
    // The button is looked up once as a plain View, cast for the field and reused for the
    // listener, so a lookup failure names both the field and the method.
    view = Utils.findRequiredView(source, R.id.o_btnToDay, "field 'btnToDay' and method 'clickToDay'");
    target.btnToDay = Utils.castView(view, R.id.o_btnToDay, "field 'btnToDay'", Button.class);
    viewBtnToDay = view;
    // Debouncing keeps a quick double tap from calling clickToDay twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickToDay(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, since target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mDrawerLayout = null;
    target.mNavigationView = null;
    target.view = null;
    target.mRecyclerView = null;
    target.mViewPager = null;
    target.btnToDay = null;

    // Removing the listener drops its captured reference to the activity.
    viewBtnToDay.setOnClickListener(null);
    viewBtnToDay = null;

    this.target = null;
  }
}
