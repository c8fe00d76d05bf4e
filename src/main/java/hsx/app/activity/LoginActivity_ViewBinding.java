/*
 * Connects `LoginActivity`'s fields and click handlers to views found under a source view, and
 * disconnects them in `unbind`. The constructor finds each view by id, casts it to the field's
 * type, and gives the jump, register and forget views debouncing click listeners that call the
 * activity's methods. Those three views are kept in fields so `unbind` can remove their listeners.
 * `unbind` clears every field, listener and the target, and may run only once.
 */
package hsx.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hsx.app.R2;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
    protected T target;

    private View tvJumpView;
    private View registerView;
    private View forgetView;

    /**
     * Every lookup is required, so a layout missing one of these ids makes the constructor throw
     * instead of leaving a field null.
     */
    @UiThread
    public LoginActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R2.id.o_tvJump, "field 'tvJump' and method 'jump'");
        target.tvJump = Utils.castView(view, R2.id.o_tvJump, "field 'tvJump'", TextView.class);
        tvJumpView = view;
        // The debouncing listener drops rapid repeat clicks before forwarding to `jump`.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.jump(v);
            }
        });

        target.btnLogin = Utils.findRequiredViewAsType(source, R2.id.o_btnLogin, "field 'btnLogin'", Button.class);
        target.inputAccount = Utils.findRequiredViewAsType(source, R2.id.o_inputAccount, "field 'inputAccount'", TextInputLayout.class);
        target.inputPassword = Utils.findRequiredViewAsType(source, R2.id.o_inputPassword, "field 'inputPassword'", TextInputLayout.class);
        target.edtAccount = Utils.findRequiredViewAsType(source, R2.id.o_edtAccount, "field 'edtAccount'", EditText.class);
        target.edtPassword = Utils.findRequiredViewAsType(source, R2.id.o_edtPassword, "field 'edtPassword'", EditText.class);
        target.cbSavePwd = Utils.findRequiredViewAsType(source, R2.id.o_cbSavePwd, "field 'cbSavePwd'", CheckBox.class);
        target.oTvAutoLogin = Utils.findRequiredViewAsType(source, R2.id.o_tvAutoLogin, "field 'oTvAutoLogin'", TextView.class);
        target.oBtnAutoLogin = Utils.findRequiredViewAsType(source, R2.id.o_btnAutoLogin, "field 'oBtnAutoLogin'", Button.class);

        // The register and forget views need no field on the activity; they are kept here only so
        // their listeners can be removed later.
        view = Utils.findRequiredView(source, R2.id.o_tvRegister, "method 'clickRegister'");
        registerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickRegister(v);
            }
        });

        view = Utils.findRequiredView(source, R2.id.o_tvForget, "method 'clickForget'");
        forgetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickForget(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A null target means bindings were already cleared, so a second `unbind` throws.
        if(null == target) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.tvJump = null;
        target.btnLogin = null;
        target.inputAccount = null;
        target.inputPassword = null;
        target.edtAccount = null;
        target.edtPassword = null;
        target.cbSavePwd = null;
        target.oTvAutoLogin = null;
        target.oBtnAutoLogin = null;

        // Removing the listeners stops these views from holding the activity through the anonymous
        // handlers.
        tvJumpView.setOnClickListener(null);
        tvJumpView = null;

        registerView.setOnClickListener(null);
        registerView = null;

        forgetView.setOnClickListener(null);
        forgetView = null;

        this.target = null;
    }
}
