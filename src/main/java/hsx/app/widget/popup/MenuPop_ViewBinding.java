/*
 * Binds MenuPop's recyclerView field to the required view in the popup layout and clears it on
 * unbind. unbind may run once; a second call throws.
 */
package hsx.app.widget.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hsx.app.R2;

public class MenuPop_ViewBinding<T extends MenuPop> implements Unbinder {

    @UiThread
    public MenuPop_ViewBinding(T target, View source) {
        this.target = target;

        // Throws at once if the layout lacks the id or the view found is not a RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R2.id.o_recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView = null;

        this.target = null;
    }

    protected T target;

}
