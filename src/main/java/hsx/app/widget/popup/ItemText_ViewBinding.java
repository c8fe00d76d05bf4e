/*
 * Binds an ItemText to its inflated row. The constructor finds the required text view, stores it
 * in the target's field, and routes clicks to clickMenu through a debouncing listener. unbind
 * undoes each step and may run only once.
 */
package hsx.app.widget.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hsx.app.R2;

public class ItemText_ViewBinding<T extends ItemText> implements Unbinder {

    @UiThread
    public ItemText_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R2.id.o_text, "field 'text' and method 'clickMenu'");
        target.text = Utils.castView(view, R2.id.o_text, "field 'text'", TextView.class);
        // Kept so unbind can remove the click listener it set.
        clickedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickMenu(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.text = null;

        clickedView.setOnClickListener(null);
        clickedView = null;

        this.target = null;
    }

    protected T target;

    private View clickedView;

}
