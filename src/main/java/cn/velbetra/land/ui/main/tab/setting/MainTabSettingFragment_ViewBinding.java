/*
 * Connects MainTabSettingFragment to the views of its inflated layout. The constructor finds each
 * view by id in source, stores it in the matching fragment field and wires three click targets to
 * fragment methods; unbind undoes all of this. The constructor must run once the layout exists and
 * before the fragment reads those fields, and unbind works only once per instance.
 */
package cn.velbetra.land.ui.main.tab.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;

public class MainTabSettingFragment_ViewBinding<T extends MainTabSettingFragment> implements Unbinder {
    protected T target;

    private View loginHeadView;
    private View authView;
    /**
     * These three references exist so unbind can detach the click listeners. The add icon has no
     * fragment field, so this is the only reference kept to it.
     */
    private View addView;

    @UiThread
    public MainTabSettingFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails at once if the id is missing from source or the view is not
        // of the given class. The quoted text names the field in that error.
        target.loginOrder = Utils.findRequiredViewAsType(source, R.id.loginOrder, "field 'loginOrder'", RelativeLayout.class);
        target.loginMyFocus = Utils.findRequiredViewAsType(source, R.id.loginMyFocus, "field 'loginMyFocus'", RelativeLayout.class);
        target.loginChangePwd = Utils.findRequiredViewAsType(source, R.id.loginChangePwd, "field 'loginChangePwd'", RelativeLayout.class);
        target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tvAccount, "field 'tvAccount'", TextView.class);
        target.tvNoLogin = Utils.findRequiredViewAsType(source, R.id.tvNoLogin, "field 'tvNoLogin'", TextView.class);
        target.imgHead = Utils.findRequiredViewAsType(source, R.id.imgHead, "field 'imgHead'", ImageView.class);
        target.imgArrow = Utils.findRequiredViewAsType(source, R.id.imgArrow, "field 'imgArrow'", ImageView.class);
        // This view is both a field and a click target, so it is found once, cast for the field,
        // and then given the listener.
        view = Utils.findRequiredView(source, R.id.llLoginHeadLayout, "field 'llLoginHeadLayout' and method 'toInformation'");
        target.llLoginHeadLayout = Utils.castView(view, R.id.llLoginHeadLayout, "field 'llLoginHeadLayout'", LinearLayout.class);
        loginHeadView = view;
        // The debouncing listener ignores clicks that come before its posted re-enable runs on the
        // main thread, so a quick double tap calls toInformation once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toInformation(v);
            }
        });
        target.imgAuth = Utils.findRequiredViewAsType(source, R.id.imgAuth, "field 'imgAuth'", ImageView.class);
        target.tvAuthName = Utils.findRequiredViewAsType(source, R.id.tvAuthName, "field 'tvAuthName'", TextView.class);
        // The field name and the layout id differ here: tvHelp is bound to setting_Help, and
        // tvApply further down to setting_Apply.
        target.tvHelp = Utils.findRequiredViewAsType(source, R.id.setting_Help, "field 'tvHelp'", TextView.class);
        target.tvAuthType = Utils.findRequiredViewAsType(source, R.id.tvAuthType, "field 'tvAuthType'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rlAuthentication, "field 'rlAuthentication' and method 'clickAuth'");
        target.rlAuthentication = Utils.castView(view, R.id.rlAuthentication, "field 'rlAuthentication'", RelativeLayout.class);
        authView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickAuth(v);
            }
        });
        target.rlApply = Utils.findRequiredViewAsType(source, R.id.rlApply, "field 'rlApply'", RelativeLayout.class);
        target.tvApply = Utils.findRequiredViewAsType(source, R.id.setting_Apply, "field 'tvApply'", TextView.class);
        view = Utils.findRequiredView(source, R.id.imgAdd, "method 'clickAdd'");
        addView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickAdd(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call throws rather than clearing
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.loginOrder = null;
        target.loginMyFocus = null;
        target.loginChangePwd = null;
        target.tvAccount = null;
        target.tvNoLogin = null;
        target.imgHead = null;
        target.imgArrow = null;
        target.llLoginHeadLayout = null;
        target.imgAuth = null;
        target.tvAuthName = null;
        target.tvHelp = null;
        target.tvAuthType = null;
        target.rlAuthentication = null;
        target.rlApply = null;
        target.tvApply = null;

        // Removing the listeners stops the views from calling into the fragment after unbinding.
        loginHeadView.setOnClickListener(null);
        loginHeadView = null;
        authView.setOnClickListener(null);
        authView = null;
        addView.setOnClickListener(null);
        addView = null;

        // Clearing target last is what makes the guard above reject any later unbind.
        this.target = null;
    }
}
