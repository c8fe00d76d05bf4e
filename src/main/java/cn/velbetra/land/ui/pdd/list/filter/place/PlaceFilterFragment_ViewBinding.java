/*
 * Finds the fragment's two RecyclerViews and root PercentRelativeLayout in the inflated view and
 * assigns them to its fields. unbind nulls those fields and the target. No click listeners are
 * bound here. The constructor must run before initViews uses the recyclers, or they would still be
 * null.
 */
package cn.velbetra.land.ui.pdd.list.filter.place;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.percent.PercentRelativeLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;

public class PlaceFilterFragment_ViewBinding<T extends PlaceFilterFragment> implements Unbinder {

    protected T target;

    @UiThread
    public PlaceFilterFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not of the requested
        // class.
        target.recyclerParentPlace = Utils.findRequiredViewAsType(source, R.id.recyclerParentPlace, "field 'recyclerParentPlace'", RecyclerView.class);
        target.recyclerChildrenPlace = Utils.findRequiredViewAsType(source, R.id.recyclerChildrenPlace, "field 'recyclerChildrenPlace'", RecyclerView.class);
        target.rootContent = Utils.findRequiredViewAsType(source, R.id.rootContent, "field 'rootContent'", PercentRelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.recyclerParentPlace = null;
        target.recyclerChildrenPlace = null;
        target.rootContent = null;

        this.target = null;
    }
}
