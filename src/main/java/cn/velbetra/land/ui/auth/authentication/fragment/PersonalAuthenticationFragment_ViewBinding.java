/*
 * Assigns the personal fragment's eight view fields from a source hierarchy and attaches tap and
 * long-press handlers to all three images; unbind undoes both. Every Utils lookup throws if its id
 * is missing or the view has the wrong type. All three images share the fragment's single onClick
 * and onLongClick, which receive the touched view and switch on its id. Taps pass through
 * DebouncingOnClickListener, which drops clicks that arrive in quick succession. unbind may run
 * only once and throws on a second call.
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

public class PersonalAuthenticationFragment_ViewBinding<T extends PersonalAuthenticationFragment> implements Unbinder {
    protected T target;

    /**
     * One reference per image, kept so unbind can detach that image's listeners.
     */
    private View imgUpload1View;
    private View imgUpload2View;
    private View imgUpload3View;

    @UiThread
    public PersonalAuthenticationFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // This local is reused for all three images; each pair of listeners is attached before the
        // variable is reassigned.
        View view;
        // Each lookup serves the field and both handlers; the description string appears in the
        // error raised when the view is missing.
        view = Utils.findRequiredView(source, R.id.imgUpload1, "field 'imgUpload1', method 'onClick', and method 'onLongClick'");
        target.imgUpload1 = Utils.castView(view, R.id.imgUpload1, "field 'imgUpload1'", ScaleImageView.class);
        imgUpload1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passing the clicked view lets the fragment's onClick tell which of the three
                // slots was tapped.
                target.onClick(p0);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                // Passes on the fragment's return value, which is always true, so the long press
                // counts as consumed.
                return target.onLongClick(p0);
            }
        });
        // Same wiring as imgUpload1, with the second image's id.
        view = Utils.findRequiredView(source, R.id.imgUpload2, "field 'imgUpload2', method 'onClick', and method 'onLongClick'");
        target.imgUpload2 = Utils.castView(view, R.id.imgUpload2, "field 'imgUpload2'", ScaleImageView.class);
        imgUpload2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                return target.onLongClick(p0);
            }
        });
        // Same wiring again, for the third image's id.
        view = Utils.findRequiredView(source, R.id.imgUpload3, "field 'imgUpload3', method 'onClick', and method 'onLongClick'");
        target.imgUpload3 = Utils.castView(view, R.id.imgUpload3, "field 'imgUpload3'", ScaleImageView.class);
        imgUpload3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                return target.onLongClick(p0);
            }
        });
        // Plain field lookups with no listeners attached.
        target.tvWarn = Utils.findRequiredViewAsType(source, R.id.tvWarn, "field 'tvWarn'", TextView.class);
        target.tvPersonalName = Utils.findRequiredViewAsType(source, R.id.tvPersonalName, "field 'tvPersonalName'", TextView.class);
        target.tvIdentifyCode = Utils.findRequiredViewAsType(source, R.id.tvIdentifyCode, "field 'tvIdentifyCode'", TextView.class);
        target.llShow = Utils.findRequiredViewAsType(source, R.id.llShow, "field 'llShow'", LinearLayout.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails here, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imgUpload1 = null;
        target.imgUpload2 = null;
        target.imgUpload3 = null;
        target.tvWarn = null;
        target.tvPersonalName = null;
        target.tvIdentifyCode = null;
        target.llShow = null;
        target.llContent = null;

        // Clearing each image's listeners stops the views from keeping the fragment reachable
        // after unbinding.
        imgUpload1View.setOnClickListener(null);
        imgUpload1View.setOnLongClickListener(null);
        imgUpload1View = null;
        imgUpload2View.setOnClickListener(null);
        imgUpload2View.setOnLongClickListener(null);
        imgUpload2View = null;
        imgUpload3View.setOnClickListener(null);
        imgUpload3View.setOnLongClickListener(null);
        imgUpload3View = null;

        this.target = null;
    }
}
