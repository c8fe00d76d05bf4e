/*
 * Connects an ItemMyFocus to its inflated row layout. The constructor looks up each view by id,
 * stores it in the matching field of the target, and wires the rootContent view's click and
 * long-click to the target's clickRoot and longClickRoot. unbind reverses this by clearing every
 * field and both listeners. It works only once per binding.
 */
package cn.velbetra.land.ui.pdd.focus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;

/**
 * The target is held until unbind, which sets it to null to mark the binding as cleared.
 */
public class ItemMyFocus_ViewBinding<T extends ItemMyFocus> implements Unbinder {
    protected T target;

    /**
     * Kept only so that unbind can remove the two listeners it set on rootContent.
     */
    private View rootView;

    /**
     * Each required lookup fails if the layout lacks that id or the view has the wrong type. The
     * string argument names the field in that failure message.
     */
    @UiThread
    public ItemMyFocus_ViewBinding(final T target, View source) {
        this.target = target;

        target.imgCover = Utils.findRequiredViewAsType(source, R.id.imgCover, "field 'imgCover'", ImageView.class);
        target.imgAuthType = Utils.findRequiredViewAsType(source, R.id.imgAuthType, "field 'imgAuthType'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.imgStorageMode = Utils.findRequiredViewAsType(source, R.id.imgStorageMode, "field 'imgStorageMode'", ImageView.class);
        View view;
        // One lookup serves the field and both handlers. The view is cast to RelativeLayout only
        // for the field.
        view = Utils.findRequiredView(source, R.id.rootContent, "field 'rootContent', method 'clickRoot', and method 'longClickRoot'");
        target.rootContent = Utils.castView(view, R.id.rootContent, "field 'rootContent'", RelativeLayout.class);
        rootView = view;
        // Click handling goes through ButterKnife's debouncing listener, which drops repeated
        // clicks that arrive too close together.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickRoot(v);
            }
        });
        // Returns the target's result, so the item's listener decides whether the long press is
        // consumed.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return target.longClickRoot(v);
            }
        });
        target.tvSpec = Utils.findRequiredViewAsType(source, R.id.tvSpec, "field 'tvSpec'", TextView.class);
        target.tvSpecPrice = Utils.findRequiredViewAsType(source, R.id.tvSpecPrice, "field 'tvSpecPrice'", TextView.class);
        target.tvSpecUnit = Utils.findRequiredViewAsType(source, R.id.tvSpecUnit, "field 'tvSpecUnit'", TextView.class);
        target.tvPlace = Utils.findRequiredViewAsType(source, R.id.tvPlace, "field 'tvPlace'", TextView.class);
        target.tvSpecPricePer = Utils.findRequiredViewAsType(source, R.id.tvSpecPricePer, "field 'tvSpecPricePer'", TextView.class);
        target.imgStatus = Utils.findRequiredViewAsType(source, R.id.imgStatus, "field 'imgStatus'", ImageView.class);
    }

    /**
     * Must be called only once. Callers that extend this class must call the super version.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imgCover = null;
        target.imgAuthType = null;
        target.tvTitle = null;
        target.tvTime = null;
        target.imgStorageMode = null;
        target.rootContent = null;
        target.tvSpec = null;
        target.tvSpecPrice = null;
        target.tvSpecUnit = null;
        target.tvPlace = null;
        target.tvSpecPricePer = null;
        target.imgStatus = null;

        // Clearing the listeners stops further click or long-press calls into the target after
        // unbind.
        rootView.setOnClickListener(null);
        rootView.setOnLongClickListener(null);
        rootView = null;

        this.target = null;
    }
}
