/*
 * Wires the layout's views into an UpdateForceActivity and sends clicks on the update button to
 * its onUpdateClick handler. The constructor looks up each required view in source by id and
 * assigns it to a field on the target. unbind undoes this by clearing those fields and the click
 * listener. unbind must run after the constructor and only once, because a second call finds
 * target null and throws.
 */
package cn.velbetra.api.update.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daimajia.numberprogressbar.NumberProgressBar;

import hsx.app.R;

public class UpdateForceActivity_ViewBinding<T extends UpdateForceActivity> implements Unbinder {
    protected T target;

    /**
     * Keeps the raw button view so unbind can detach its listener after target.btnUpdate has been
     * cleared.
     */
    private View btnUpdateView;

    @UiThread
    public UpdateForceActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.rootView = Utils.findRequiredViewAsType(source, R.id.o_rootContainer, "field 'rootView'", CardView.class);
        // A single lookup serves both the btnUpdate field and the click handler, so the error text
        // names both.
        View view = Utils.findRequiredView(source, R.id.o_btnUpdate, "field 'btnUpdate' and method 'onUpdateClick'");
        target.btnUpdate = Utils.castView(view, R.id.o_btnUpdate, "field 'btnUpdate'", Button.class);
        btnUpdateView = view;
        // The ButterKnife debouncing listener suppresses rapid repeated clicks before they reach
        // onUpdateClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onUpdateClick(clickedView);
            }
        });
        target.tvVersionCode = Utils.findRequiredViewAsType(source, R.id.o_tvVersionCode, "field 'tvVersionCode'", TextView.class);
        target.tvVersionDescription = Utils.findRequiredViewAsType(source, R.id.o_tvVersionDescription, "field 'tvVersionDescription'", TextView.class);
        target.tvApkStandby = Utils.findRequiredViewAsType(source, R.id.o_tvApkStandby, "field 'tvApkStandby'", TextView.class);
        target.numPb = Utils.findRequiredViewAsType(source, R.id.o_numPb, "field 'numPb'", NumberProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call lands here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rootView = null;
        target.btnUpdate = null;
        target.tvVersionCode = null;
        target.tvVersionDescription = null;
        target.tvApkStandby = null;
        target.numPb = null;

        // Removing the listener stops the button holding the anonymous listener, which captures
        // target.
        btnUpdateView.setOnClickListener(null);
        btnUpdateView = null;

        this.target = null;
    }
}
