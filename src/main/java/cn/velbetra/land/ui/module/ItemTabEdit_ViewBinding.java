/*
 * Connects ItemTabEdit to its card layout. The constructor finds the root, icon and name views in
 * source and stores them in the item's fields, failing if any id is missing or is of another
 * class. unbind clears those fields and the target.
 */
package cn.velbetra.land.ui.module;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;

public class ItemTabEdit_ViewBinding<T extends ItemTabEdit> implements Unbinder {
    protected T target;

    @UiThread
    public ItemTabEdit_ViewBinding(T target, View source) {
        this.target = target;

        target.itemRoot = Utils.findRequiredViewAsType(source, R.id.itemRoot, "field 'itemRoot'", ViewGroup.class);
        target.ico = Utils.findRequiredViewAsType(source, R.id.ico, "field 'ico'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds the target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.itemRoot = null;
        target.ico = null;
        target.name = null;

        this.target = null;
    }
}
