/*
 * Connects the province row's tvName view to mTvName and forwards its clicks to onClick through a
 * debouncing listener. unbind clears the field and the click listener and forgets the target. Each
 * binding instance serves a single holder and can be unbound only once.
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

public class ItemPlaceParent_ViewBinding<T extends ItemPlaceParent> implements Unbinder {

    protected T target;

    private View tvNameView;

    @UiThread
    public ItemPlaceParent_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Fails fast with the quoted field and method names if the layout has no tvName.
        view = Utils.findRequiredView(source, R.id.tvName, "field 'mTvName' and method 'onClick'");
        target.mTvName = Utils.castView(view, R.id.tvName, "field 'mTvName'", TextView.class);
        tvNameView = view;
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
        // Guards against double unbinding, which would otherwise hit a null tvNameView.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mTvName = null;

        // Detaching the listener before dropping the view stops later clicks from reaching a
        // holder that has been unbound.
        tvNameView.setOnClickListener(null);
        tvNameView = null;

        this.target = null;
    }
}
