/*
 * Connects MainTab3Fragment's fields and click handler to its inflated layout. The constructor
 * looks up the required title text view and service image, stores them on the target, and sends
 * debounced clicks on the image to clickCon. unbind reverses each step and clears the target, so a
 * second call throws.
 */
package hsx.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hsx.app.R;

public class MainTab3Fragment_ViewBinding<T extends MainTab3Fragment> implements Unbinder {

    protected T target;

    private View clickView;

    @UiThread
    public MainTab3Fragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.o_rlTitle, "field 'rlTitle'", TextView.class);
        // Looked up once and used for both the imgConService field and the clickCon listener.
        View view = Utils.findRequiredView(source, R.id.o_imgConService, "field 'imgConService' and method 'clickCon'");
        target.imgConService = Utils.castView(view, R.id.o_imgConService, "field 'imgConService'", ImageView.class);
        // Kept so unbind can detach the listener after the target's field is nulled.
        clickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickCon(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran; calling it twice is an error.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.rlTitle = null;
        target.imgConService = null;


        // Removing the listener stops it from calling a fragment whose views are gone.
        clickView.setOnClickListener(null);
        clickView = null;


        this.target = null;
    }
}
