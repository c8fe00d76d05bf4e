/*
 * Links UpdateActivity's fields and click handlers to views found under a source view, and undoes
 * that on unbind. The constructor fills each field from a required view id and attaches debounced
 * listeners that call onUpdateClick, onClick and onIgnoreClick. unbind clears those fields and
 * listeners and may run only once.
 */
package cn.velbetra.api.update.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hsx.app.R;

public class UpdateActivity_ViewBinding<T extends UpdateActivity> implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    protected T target;

    /**
     * Kept so unbind can detach the listeners after the target's fields are cleared.
     */
    private View btnUpdateView;
    private View imgCloseView;
    private View tvIgnoreView;

    @UiThread
    public UpdateActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Throws an exception naming the field when the id is not found, instead of leaving the
        // field null.
        target.rootView = Utils.findRequiredViewAsType(source, R.id.o_rootContainer, "field 'rootView'", CardView.class);
        view = Utils.findRequiredView(source, R.id.o_btnUpdate, "field 'btnUpdate' and method 'onUpdateClick'");
        target.btnUpdate = Utils.castView(view, R.id.o_btnUpdate, "field 'btnUpdate'", Button.class);
        btnUpdateView = view;
        // The debouncing listener drops repeated clicks that come in quick succession, so a double
        // tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUpdateClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.o_imgClose, "field 'imgClose' and method 'onClick'");
        target.imgClose = Utils.castView(view, R.id.o_imgClose, "field 'imgClose'", ImageView.class);
        imgCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvVersionCode = Utils.findRequiredViewAsType(source, R.id.o_tvVersionCode, "field 'tvVersionCode'", TextView.class);
        target.tvVersionDescription = Utils.findRequiredViewAsType(source, R.id.o_tvVersionDescription, "field 'tvVersionDescription'", TextView.class);
        view = Utils.findRequiredView(source, R.id.o_tvIgnore, "field 'tvIgnore' and method 'onIgnoreClick'");
        target.tvIgnore = Utils.castView(view, R.id.o_tvIgnore, "field 'tvIgnore'", TextView.class);
        tvIgnoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onIgnoreClick(v);
            }
        });
        target.tvApkStandby = Utils.findRequiredViewAsType(source, R.id.o_tvApkStandby, "field 'tvApkStandby'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call fails because target was cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rootView = null;
        target.btnUpdate = null;
        target.imgClose = null;
        target.tvVersionCode = null;
        target.tvVersionDescription = null;
        target.tvIgnore = null;
        target.tvApkStandby = null;

        // Removing the listeners means the views no longer reach the activity through the
        // anonymous listener objects.
        btnUpdateView.setOnClickListener(null);
        btnUpdateView = null;
        imgCloseView.setOnClickListener(null);
        imgCloseView = null;
        tvIgnoreView.setOnClickListener(null);
        tvIgnoreView = null;

        this.target = null;
    }
}
