/*
 * Connects MainTab4Fragment's fields and click handlers to its inflated layout. The constructor
 * binds the title and version text views as plain fields. For each of seven clickable rows, it
 * finds the view, casts it to ViewGroup, stores it on the target, keeps its own reference, and
 * attaches a debounced listener that calls the matching fragment method. unbind clears all nine
 * target fields, removes all seven listeners, and drops the target, so calling it a second time
 * throws.
 */
package hsx.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hsx.app.R;

public class MainTab4Fragment_ViewBinding<T extends MainTab4Fragment> implements Unbinder {

    protected T target;

    /**
     * References kept only so unbind can remove each row's listener after the target's fields are
     * nulled.
     */
    private View orderView,
                 myAccountView,
                 checkUpdateView,
                 serverStationView,
                 aboutView,
                 logoutView,
                 loginView;

    @UiThread
    public MainTab4Fragment_ViewBinding(final T target, View source) {
        this.target = target;


        // The title view has no click handler, so it is bound directly as a typed field.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.o_rlTitle, "field 'tvTitle'", TextView.class);


        // The required lookup fails with a message that names both the field and the method bound
        // to this id.
        View view = Utils.findRequiredView(source, R.id.o_rlMyOrder, "field 'rlMyOrder' and method 'clickOrder'");
        target.rlMyOrder = Utils.castView(view, R.id.o_rlMyOrder, "field 'rlMyOrder'", ViewGroup
                .class);
        orderView = view;

        // Debouncing collapses rapid repeated taps so that the handler runs once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickOrder(v);
            }
        });
        // The local view variable is reused for each row; its value has already been saved to a
        // field before it is overwritten.
        view = Utils.findRequiredView(source, R.id.o_rlMyAccount, "field 'rlMyAccount' and method 'clickMyAccount'");
        target.rlMyAccount = Utils.castView(view, R.id.o_rlMyAccount, "field 'rlMyAccount'", ViewGroup.class);
        myAccountView = view;


        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickMyAccount(v);
            }
        });
        // This row starts the update check, which shows the fragment's loading dialog.
        view = Utils.findRequiredView(source, R.id.o_rlCheckUpdate, "field 'rlCheckUpdate' and method 'clickUpdate'");
        target.rlCheckUpdate = Utils.castView(view, R.id.o_rlCheckUpdate, "field 'rlCheckUpdate'", ViewGroup.class);
        checkUpdateView = view;


        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickUpdate(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.o_rlServerStation, "field 'rlServerStation' and method 'clickServerStation'");
        target.rlServerStation = Utils.castView(view, R.id.o_rlServerStation, "field 'rlServerStation'", ViewGroup.class);
        serverStationView = view;


        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickServerStation(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.o_rlAbout, "field 'rlAbout' and method 'clickAboutUs'");
        target.rlAbout = Utils.castView(view, R.id.o_rlAbout, "field 'rlAbout'", ViewGroup.class);
        aboutView = view;


        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickAboutUs(v);
            }
        });
        // This row opens the logout confirmation in the fragment's exist method.
        view = Utils.findRequiredView(source, R.id.o_rlExist, "field 'rlExist' and method 'exist'");
        target.rlExist = Utils.castView(view, R.id.o_rlExist, "field 'rlExist'", ViewGroup.class);
        logoutView = view;


        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.exist(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.o_rlLogin, "field 'rlLogin' and method 'clickLogin'");
        target.rlLogin = Utils.castView(view, R.id.o_rlLogin, "field 'rlLogin'", ViewGroup.class);
        loginView = view;


        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickLogin(v);
            }
        });
        // The version label is bound last and has no listener, so no reference to it is kept here.
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.o_tvVersion, "field 'tvVersion'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means the bindings were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling these fields stops the fragment from holding destroyed views.
        target.tvTitle = null;
        target.rlMyOrder = null;
        target.rlMyAccount = null;
        target.rlCheckUpdate = null;
        target.rlServerStation = null;
        target.rlAbout = null;
        target.rlExist = null;
        target.rlLogin = null;
        target.tvVersion = null;


        // Each row's listener is removed before its reference is dropped, in the same order as
        // they were bound.
        orderView.setOnClickListener(null);
        orderView = null;


        myAccountView.setOnClickListener(null);
        myAccountView = null;


        checkUpdateView.setOnClickListener(null);
        checkUpdateView = null;


        serverStationView.setOnClickListener(null);
        serverStationView = null;


        aboutView.setOnClickListener(null);
        aboutView = null;


        logoutView.setOnClickListener(null);
        logoutView = null;


        loginView.setOnClickListener(null);
        loginView = null;


        // Clearing the target is what makes a second unbind throw instead of touching null
        // references.
        this.target = null;
    }
}
