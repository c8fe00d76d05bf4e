/*
 * Assigns the company fragment's view fields from a source view hierarchy and attaches its image's
 * tap and long-press handlers; unbind undoes both. Each Utils lookup throws if the id is missing
 * or the view has the wrong type, so the layout must contain all five views. Taps go through
 * DebouncingOnClickListener, which drops clicks that arrive in quick succession. unbind clears
 * fields and listeners and throws if called a second time.
 */
package cn.velbetra.land.ui.auth.authentication.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;
import cn.velbetra.common.widget.scalelayout.ScaleImageView;

public class CompanyAuthenticationFragment_ViewBinding<T extends CompanyAuthenticationFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach both listeners from the same view.
     */
    private View imgUploadView;

    @UiThread
    public CompanyAuthenticationFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.tvWarn = Utils.findRequiredViewAsType(source, R.id.tvWarn, "field 'tvWarn'", TextView.class);
        // One lookup serves the field and both handlers; the description string appears in the
        // error raised when the view is missing.
        View view = Utils.findRequiredView(source, R.id.imgUpload, "field 'imgUpload', method 'onClick', and method 'onLongClick'");
        target.imgUpload = Utils.castView(view, R.id.imgUpload, "field 'imgUpload'", ScaleImageView.class);
        imgUploadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                // Passes on the fragment's return value, so its true marks the long press as
                // consumed.
                return target.onLongClick();
            }
        });
        target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tvCompanyName, "field 'tvCompanyName'", TextView.class);
        target.llShow = Utils.findRequiredViewAsType(source, R.id.llShow, "field 'llShow'", LinearLayout.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails here, because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvWarn = null;
        target.imgUpload = null;
        target.tvCompanyName = null;
        target.llShow = null;
        target.llContent = null;

        // Detaching the listeners stops the view from keeping the fragment reachable through them
        // after unbinding.
        imgUploadView.setOnClickListener(null);
        imgUploadView.setOnLongClickListener(null);
        imgUploadView = null;

        this.target = null;
    }
}
