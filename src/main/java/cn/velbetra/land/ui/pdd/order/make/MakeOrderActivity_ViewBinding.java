/*
 * Connects a MakeOrderActivity to its layout. The constructor stores the toolbar, the title and
 * the two input views in the target's fields, and routes the submit button to clickSubmit through
 * a debouncing listener. unbind clears those fields and the listener. It may be called only once;
 * a second call throws IllegalStateException.
 */
package cn.velbetra.land.ui.pdd.order.make;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;

public class MakeOrderActivity_ViewBinding<T extends MakeOrderActivity> implements Unbinder {
    protected T target;

    /**
     * Held only so that unbind can detach the submit listener.
     */
    private View viewBtnSubmit;

    @UiThread
    public MakeOrderActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.edtQuantity = Utils.findRequiredViewAsType(source, R.id.edtQuantity, "field 'edtQuantity'", EditText.class);
        target.edtRemark = Utils.findRequiredViewAsType(source, R.id.edtRemark, "field 'edtRemark'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'clickSubmit'");
        viewBtnSubmit = view;
        // Debouncing keeps a quick double tap from calling clickSubmit twice, which would send two
        // order requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSubmit(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.tvTitle = null;
        target.edtQuantity = null;
        target.edtRemark = null;

        viewBtnSubmit.setOnClickListener(null);
        viewBtnSubmit = null;

        this.target = null;
    }
}
