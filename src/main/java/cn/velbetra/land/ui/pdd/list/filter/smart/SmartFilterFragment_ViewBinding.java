/*
 * Connects SmartFilterFragment to its layout. The constructor looks up each required view by id,
 * stores it in the fragment's fields, and attaches click listeners that call the fragment's reset,
 * ensure and group handlers. The three clickable views are kept in fields so unbind can detach
 * their listeners. unbind clears every field set here and may run only once.
 */
package cn.velbetra.land.ui.pdd.list.filter.smart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.just.library.R;

public class SmartFilterFragment_ViewBinding<T extends SmartFilterFragment> implements Unbinder {

    /**
     * Fragment whose fields are filled; it becomes null after unbind, which is how a second unbind
     * is detected.
     */
    protected T target;

    private View resetView;
    private View ensureView;
    private View groupView;

    @UiThread
    public SmartFilterFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // A required lookup throws an exception naming the field when the id is missing or the
        // view has another type, so layout mismatches surface here at bind time.
        target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", NestedScrollView.class);
        target.recyclerStorage = Utils.findRequiredViewAsType(source, cn.velbetra.anshang.R.id.recyclerStorage,
                "field 'recyclerStorage'", RecyclerView.class);
        target.recyclerSpec = Utils.findRequiredViewAsType(source, cn.velbetra.anshang.R.id.recyclerSpec,
                "field 'recyclerSpec'", RecyclerView.class);
        target.llSpec = Utils.findRequiredViewAsType(source, cn.velbetra.anshang.R.id.llSpec, "field 'llSpec'",
                ViewGroup.class);
        target.recyclerUnit = Utils.findRequiredViewAsType(source, cn.velbetra.anshang.R.id.recyclerUnit,
                "field 'recyclerUnit'", RecyclerView.class);
        target.edtLowestPrice = Utils.findRequiredViewAsType(source, cn.velbetra.anshang.R.id.edtLowestPrice,
                "field 'edtLowestPrice'", EditText.class);
        target.edtHighestPrice = Utils.findRequiredViewAsType(source, cn.velbetra.anshang.R.id.edtHighestPrice,
                "field 'edtHighestPrice'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, cn.velbetra.anshang.R.id.btnReset,
                "field 'btnReset' and method 'onclickReset'");
        target.btnReset = Utils.castView(view, cn.velbetra.anshang.R.id.btnReset, "field 'btnReset'", Button.class);
        resetView = view;
        // Debouncing listeners drop clicks that arrive in quick succession, so a rapid double tap
        // does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onclickReset(clicked);
            }
        });
        view = Utils.findRequiredView(source, cn.velbetra.anshang.R.id.btnEnsure,
                "field 'btnEnsure' and method 'onclickEnsure'");
        target.btnEnsure = Utils.castView(view, cn.velbetra.anshang.R.id.btnEnsure, "field 'btnEnsure'",
                Button.class);
        ensureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onclickEnsure(clicked);
            }
        });
        // The group view has no field; it is looked up only for its click handler, which is empty
        // in the fragment.
        view = Utils.findRequiredView(source, cn.velbetra.anshang.R.id.llBtnGroup, "method 'onclickGroup'");
        groupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onclickGroup(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call throws because target was cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.scroll = null;
        target.recyclerStorage = null;
        target.recyclerSpec = null;
        target.llSpec = null;
        target.recyclerUnit = null;
        target.edtLowestPrice = null;
        target.edtHighestPrice = null;
        target.btnReset = null;
        target.btnEnsure = null;

        // Listeners are removed so these views no longer call into the fragment after unbinding.
        resetView.setOnClickListener(null);
        resetView = null;
        ensureView.setOnClickListener(null);
        ensureView = null;
        groupView.setOnClickListener(null);
        groupView = null;

        this.target = null;
    }
}
