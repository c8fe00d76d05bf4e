/*
 * Wires a ConversationInfoActivity to its layout. The constructor assigns six view fields and
 * attaches click listeners to the alert row and the remark button, and unbind() reverses all of
 * it. The two clicked views are kept in fields so unbind() can detach their listeners.
 */
package hsx.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hsx.app.R2;

public class ConversationInfoActivity_ViewBinding<T extends ConversationInfoActivity>
        implements
        Unbinder {
    protected T target;
    private View enableNotifyView;
    private View updateRemarkView;

    @UiThread
    public ConversationInfoActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the source or the view has another type.
        target.toolbar = Utils.findRequiredViewAsType(source, R2.id.o_toolbar, "field 'toolbar'",
                Toolbar.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R2.id.o_tvPhone, "field 'tvPhone'",
                TextView.class);
        target.tvContact = Utils.findRequiredViewAsType(source, R2.id.o_tvContact, "field 'tvContact'",
                TextView.class);
        target.tvRemark = Utils.findRequiredViewAsType(source, R2.id.o_tvRemark,
                "field 'tvRemark'", TextView.class);
        target.tvEnableNotifyText = Utils.findRequiredViewAsType(source, R2.id.o_tvEnableNotifyText,
                "field 'tvEnableNotifyText'", TextView.class);
        // One lookup serves both the llEnableNotify field and the onClick target, so the cast and
        // the listener use the same view.
        View view = Utils.findRequiredView(source, R2.id.o_llEnableNotify, "field 'llEnableNotify' and method 'onClick'");
        target.llEnableNotify = Utils.castView(view, R2.id.o_llEnableNotify, "field 'llEnableNotify'",
                LinearLayout.class);
        enableNotifyView = view;
        // The debouncing listener drops rapid repeat clicks before they reach the activity
        // handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The remark button is only a click target; no field in the activity holds it.
        view = Utils.findRequiredView(source, R2.id.o_btnUpdateRemark,
                "method 'onBtnUpdateRemarkClick'");
        updateRemarkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnUpdateRemarkClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind() twice fails here because the first call nulled target.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.tvPhone = null;
        target.tvContact = null;
        target.tvRemark = null;
        target.tvEnableNotifyText = null;
        target.llEnableNotify = null;

        // Detaching the listeners drops their references to the activity, which they captured as
        // target.
        enableNotifyView.setOnClickListener(null);
        enableNotifyView = null;
        updateRemarkView.setOnClickListener(null);
        updateRemarkView = null;

        this.target = null;
    }
}
