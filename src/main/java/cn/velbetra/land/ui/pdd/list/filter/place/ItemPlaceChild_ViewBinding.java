/*
 * Wires the child row's label view to its holder. The constructor looks up tvName, stores it in
 * mText and routes clicks to onClick. unbind undoes both so that the view no longer holds a
 * reference to the holder.
 */
package cn.velbetra.land.ui.pdd.list.filter.place;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;

public class ItemPlaceChild_ViewBinding<T extends ItemPlaceChild> implements Unbinder {

    protected T target;

    private View tvNameView;

    @UiThread
    public ItemPlaceChild_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from the inflated layout, and the quoted
        // names go into that error message.
        view = Utils.findRequiredView(source, R.id.tvName, "field 'mText' and method 'onClick'");
        target.mText = Utils.castView(view, R.id.tvName, "field 'mText'", TextView.class);
        tvNameView = view;
        // The debouncing listener drops rapid repeat taps, so one tap yields one onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A binding can be cleared only once; a second unbind call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mText = null;

        // Clearing the listener drops the anonymous class's captured reference to the target.
        tvNameView.setOnClickListener(null);
        tvNameView = null;

        this.target = null;
    }
}
