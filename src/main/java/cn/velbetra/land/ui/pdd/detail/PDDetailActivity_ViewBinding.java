/*
 * Connects PDDetailActivity's annotated fields and click methods to views in a given root view.
 * The constructor looks up each required view by id, casts it, and stores it in the activity's
 * field. For the four clickable views it also installs a listener that forwards to the matching
 * activity method and keeps the view so that listener can be removed later. unbind clears every
 * field and listener and drops the target, and a second call throws.
 */
package cn.velbetra.land.ui.pdd.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.widget.FocusLayout;
import cn.velbetra.anshang.widget.LoadingView;

public class PDDetailActivity_ViewBinding<T extends PDDetailActivity> implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    protected T target;

    /**
     * Kept only so unbind can remove the click listener.
     */
    private View shareView;
    private View businessView;
    private View customerServiceView;
    private View phoneView;

    @UiThread
    public PDDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        View imgShare;
        // findRequiredView throws when the id is missing from the layout. The description string
        // names the field and method in that error.
        imgShare = Utils.findRequiredView(source, R.id.imgShare, "field 'mImgShare' and method 'openShare'");
        target.mImgShare = Utils.castView(imgShare, R.id.imgShare, "field 'mImgShare'", ImageView.class);
        this.shareView = imgShare;
        // A debouncing listener drops a rapid repeat click instead of calling openShare twice.
        imgShare.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView0) {
                target.openShare(clickView0);
            }
        });
        // Views without click handlers are only looked up, cast and assigned.
        target.mFocusLayout = Utils.findRequiredViewAsType(source, R.id.focusLayout, "field 'mFocusLayout'", FocusLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);

        View imgToBusiness;
        imgToBusiness = Utils.findRequiredView(source, R.id.imgToBusiness, "field 'imgToBusiness' and method 'openBusiness'");
        target.imgToBusiness = Utils.castView(imgToBusiness, R.id.imgToBusiness, "field 'imgToBusiness'", ImageView.class);
        this.businessView = imgToBusiness;
        imgToBusiness.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView0) {
                target.openBusiness(clickView0);
            }
        });

        View btnCustomerService;
        btnCustomerService = Utils.findRequiredView(source, R.id.btnCustomerService, "field 'mBtnCustomerService' and method 'clickCustomService'");
        target.mBtnCustomerService = Utils.castView(btnCustomerService, R.id.btnCustomerService, "field 'mBtnCustomerService'", Button.class);
        this.customerServiceView = btnCustomerService;
        btnCustomerService.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView0) {
                target.clickCustomService(clickView0);
            }
        });

        View btnPhone;
        btnPhone = Utils.findRequiredView(source, R.id.btnPhone, "field 'mBtnPhone' and method 'clickPhone'");
        target.mBtnPhone = Utils.castView(btnPhone, R.id.btnPhone, "field 'mBtnPhone'", Button.class);
        this.phoneView = btnPhone;
        btnPhone.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView0) {
                target.clickPhone(clickView0);
            }
        });

        target.mLlContact = Utils.findRequiredViewAsType(source, R.id.llContact, "field 'mLlContact'", LinearLayout.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", LoadingView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Bindings can be cleared once, and a later call fails here instead of dereferencing the
        // nulled views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mImgShare = null;
        target.mFocusLayout = null;
        target.mToolbar = null;
        target.mRecyclerView = null;
        target.imgToBusiness = null;
        target.mBtnCustomerService = null;
        target.mBtnPhone = null;
        target.mLlContact = null;
        target.mLoadingView = null;

        // Removing the listeners stops the views from calling back into the activity after unbind.
        this.shareView.setOnClickListener(null);
        this.shareView = null;
        this.businessView.setOnClickListener(null);
        this.businessView = null;
        this.customerServiceView.setOnClickListener(null);
        this.customerServiceView = null;
        this.phoneView.setOnClickListener(null);
        this.phoneView = null;

        this.target = null;
    }
}
