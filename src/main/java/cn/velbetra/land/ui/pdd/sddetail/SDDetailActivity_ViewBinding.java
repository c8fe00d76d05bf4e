/*
 * Connects SDDetailActivity's layout views to its fields and click methods, and undoes that in
 * unbind. The constructor finds each view by id in source, and a missing view fails there with a
 * description string naming the field and method. Each of the five clickable views is also kept in
 * a field so that unbind can remove its listener. unbind clears the activity's fields, then those
 * listeners, then target, and can run only once.
 */
package cn.velbetra.land.ui.pdd.sddetail;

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

public class SDDetailActivity_ViewBinding<T extends SDDetailActivity> implements Unbinder {
  /**
   * Null after unbind; a second unbind sees that and throws.
   */
  protected T target;

  /**
   * These fields hold the clickable views only so that unbind can clear their listeners.
   */
  private View view2131296331;

  private View view2131296324;

  private View view2131296604;

  private View view2131296340;

  private View view2131296598;

  @UiThread
  public SDDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imgShare, "field 'mImgShare' and method 'openShare'");
    target.mImgShare = Utils.castView(view, R.id.imgShare, "field 'mImgShare'", ImageView.class);
    view2131296598 = view;
    // DebouncingOnClickListener ignores a click that comes right after another and forwards the
    // rest to the activity's @OnClick method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openShare(p0);
      }
    });
    // Views without click handlers are found and cast in one step.
    target.mFocusLayout = Utils.findRequiredViewAsType(source, R.id.focusLayout, "field 'mFocusLayout'", FocusLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnCustomerService, "field 'mBtnCustomerService' and method 'clickCustomService'");
    target.mBtnCustomerService = Utils.castView(view, R.id.btnCustomerService, "field 'mBtnCustomerService'", ImageView.class);
    view2131296324 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCustomService(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPhone, "field 'mBtnPhone' and method 'clickPhone'");
    target.mBtnPhone = Utils.castView(view, R.id.btnPhone, "field 'mBtnPhone'", ImageView.class);
    view2131296331 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPhone(p0);
      }
    });
    target.mLlContact = Utils.findRequiredViewAsType(source, R.id.llContact, "field 'mLlContact'", LinearLayout.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", LoadingView.class);
    view = Utils.findRequiredView(source, R.id.imgToBusiness, "field 'imgToBusiness' and method 'openBusiness'");
    target.imgToBusiness = Utils.castView(view, R.id.imgToBusiness, "field 'imgToBusiness'", ImageView.class);
    view2131296604 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openBusiness(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnToOrder, "field 'btnToOrder' and method 'clickToOrder'");
    target.btnToOrder = Utils.castView(view, R.id.btnToOrder, "field 'btnToOrder'", Button.class);
    view2131296340 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickToOrder(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Drops the activity's references to its views.
    target.mImgShare = null;
    target.mFocusLayout = null;
    target.mToolbar = null;
    target.mRecyclerView = null;
    target.mBtnCustomerService = null;
    target.mBtnPhone = null;
    target.mLlContact = null;
    target.mLoadingView = null;
    target.imgToBusiness = null;
    target.btnToOrder = null;

    // Removing each listener ends its hold on target, so clicks after unbind reach nothing.
    view2131296598.setOnClickListener(null);
    view2131296598 = null;
    view2131296324.setOnClickListener(null);
    view2131296324 = null;
    view2131296331.setOnClickListener(null);
    view2131296331 = null;
    view2131296604.setOnClickListener(null);
    view2131296604 = null;
    view2131296340.setOnClickListener(null);
    view2131296340 = null;

    this.target = null;
  }
}
