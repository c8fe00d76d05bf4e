/*
 * Connects ModuleEditActivity to its toolbar and recycler view. The constructor finds both in
 * source and stores them in the activity's fields, failing if either is missing or is of the wrong
 * class. unbind clears them and throws on a second call.
 */
package cn.velbetra.land.ui.module;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;

public class ModuleEditActivity_ViewBinding<T extends ModuleEditActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ModuleEditActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.recyclerView = null;

        this.target = null;
    }
}
