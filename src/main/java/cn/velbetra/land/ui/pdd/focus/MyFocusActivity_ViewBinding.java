/*
 * Connects a MyFocusActivity to its layout. The constructor looks up the toolbar, tab layout, app
 * bar and view pager by id and stores them in the target's fields. unbind clears them and can run
 * only once.
 */
package cn.velbetra.land.ui.pdd.focus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;

public class MyFocusActivity_ViewBinding<T extends MyFocusActivity> implements Unbinder {
    protected T target;


    /**
     * Each lookup fails if its id is missing from the layout or the view has another type.
     */
    @UiThread
    public MyFocusActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    /**
     * Throws if called after the bindings were already cleared. This binding sets no listeners, so
     * only the fields need resetting.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.tabLayout = null;
        target.appBarLayout = null;
        target.viewPager = null;

        this.target = null;
    }
}
