/*
 * Connects BindingActivity's view fields and click handlers to a root view, and clears them again.
 * The constructor looks up each view by id and stores it in the target's field. The two code
 * buttons also get click listeners that forward to clickSMSCode and clickVoiceCode. unbind undoes
 * all of this and may run only once.
 */
package cn.velbetra.land.ui.auth.binding;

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

public class BindingActivity_ViewBinding<T extends BindingActivity> implements Unbinder {
    protected T target;

    private View smsCodeView;
    private View voiceCodeView;

    @UiThread
    public BindingActivity_ViewBinding(final T target, View view) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.edtAccount = Utils.findRequiredViewAsType(view, R.id.edtAccount, "field 'edtAccount'", EditText.class);
        target.edtCode = Utils.findRequiredViewAsType(view, R.id.edtCode, "field 'edtCode'", EditText.class);
        View view2 = Utils.findRequiredView(view, R.id.tvSmsCode, "field 'tvSmsCode' and method 'clickSMSCode'");
        target.tvSmsCode = Utils.castView(view2, R.id.tvSmsCode, "field 'tvSmsCode'", TextView.class);
        // The button view is kept in its own field so unbind can remove its listener after the
        // target's field has been cleared.
        smsCodeView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickSMSCode(clicked);
            }
        });
        View view3 = Utils.findRequiredView(view, R.id.tvVoiceCode, "field 'tvVoiceCode' and method 'clickVoiceCode'");
        target.tvVoiceCode = Utils.castView(view3, R.id.tvVoiceCode, "field 'tvVoiceCode'", TextView.class);
        voiceCodeView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickVoiceCode(clicked);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.edtAccount = null;
        target.edtCode = null;
        target.tvSmsCode = null;
        target.tvVoiceCode = null;

        smsCodeView.setOnClickListener(null);
        smsCodeView = null;
        voiceCodeView.setOnClickListener(null);
        voiceCodeView = null;

        this.target = null;
    }
}
