/*
 * Assigns WeatherHomeActivity's annotated view fields from a layout root and sends clicks on the
 * ask view to clickAskWeather. unbind clears those fields and the listener, and it may run only
 * once.
 */
package hsx.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hsx.app.R2;

public class WeatherHomeActivity_ViewBinding<T extends WeatherHomeActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View askView;

    @UiThread
    public WeatherHomeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each required lookup fails with an exception naming the field when the layout lacks the
        // id or has the wrong type.
        target.mToolbar = Utils.findRequiredViewAsType(source, R2.id.o_toolbar, "field 'mToolbar'", Toolbar.class);
        target.mDrawerLayout = Utils.findRequiredViewAsType(source, R2.id.o_drawerLayout, "field 'mDrawerLayout'", DrawerLayout.class);
        target.mNavigationView = Utils.findRequiredViewAsType(source, R2.id.o_navigationView, "field 'mNavigationView'", NavigationView.class);
        target.view = Utils.findRequiredView(source, R2.id.o_container, "field 'view'");
        View view;
        // One lookup serves both the tvAsk field and the click handler.
        view = Utils.findRequiredView(source, R2.id.o_tvAsk, "field 'tvAsk' and method 'clickAskWeather'");
        target.tvAsk = Utils.castView(view, R2.id.o_tvAsk, "field 'tvAsk'", TextView.class);
        askView = view;
        // ButterKnife's debouncing listener drops a second click that arrives during the same
        // frame, so one tap triggers clickAskWeather once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickAskWeather(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call throws instead of silently
        // doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mToolbar = null;
        target.mDrawerLayout = null;
        target.mNavigationView = null;
        target.view = null;
        target.tvAsk = null;

        // Removing the listener drops its reference to the activity; askView is then cleared as
        // well.
        askView.setOnClickListener(null);
        askView = null;

        this.target = null;
    }
}
