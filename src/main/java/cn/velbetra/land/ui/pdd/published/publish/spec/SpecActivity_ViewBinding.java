/*
 * Binds the views of SpecActivity's layout into its fields and wires the submit click. The
 * constructor looks up each view by id through Utils, which throws when a required view is missing
 * or has the wrong type, and stores it on target. unbind reverses this by clearing each field and
 * the click listener, and may run only once.
 */
package cn.velbetra.land.ui.pdd.published.publish.spec;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;

public class SpecActivity_ViewBinding<T extends SpecActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener even after the field on target has been nulled.
   */
  private View viewBtnSubmit;

  @UiThread
  public SpecActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", LinearLayout.class);
    target.mRecyclerStorage = Utils.findRequiredViewAsType(source, R.id.recyclerStorage, "field 'mRecyclerStorage'", RecyclerView.class);
    target.mLlStorageMode = Utils.findRequiredViewAsType(source, R.id.llStorageMode, "field 'mLlStorageMode'", LinearLayout.class);
    target.mRecyclerSpec = Utils.findRequiredViewAsType(source, R.id.recyclerSpec, "field 'mRecyclerSpec'", RecyclerView.class);
    target.mLlSpec = Utils.findRequiredViewAsType(source, R.id.llSpec, "field 'mLlSpec'", LinearLayout.class);
    target.mRecyclerPriceWeight = Utils.findRequiredViewAsType(source, R.id.recyclerPriceWeight, "field 'mRecyclerPriceWeight'", RecyclerView.class);
    target.mLlPriceWeight = Utils.findRequiredViewAsType(source, R.id.llPriceWeight, "field 'mLlPriceWeight'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'mBtnSubmit' and method 'onClickSubmit'");
    target.mBtnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'mBtnSubmit'", Button.class);
    viewBtnSubmit = view;
    // DebouncingOnClickListener ignores clicks that come too close together, so a double tap
    // submits and finishes only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSubmit();
      }
    });
    target.tvStorage = Utils.findRequiredViewAsType(source, R.id.tvStorage, "field 'tvStorage'", TextView.class);
    target.recyclerUnit = Utils.findRequiredViewAsType(source, R.id.recyclerUnit, "field 'recyclerUnit'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mContent = null;
    target.mRecyclerStorage = null;
    target.mLlStorageMode = null;
    target.mRecyclerSpec = null;
    target.mLlSpec = null;
    target.mRecyclerPriceWeight = null;
    target.mLlPriceWeight = null;
    target.mBtnSubmit = null;
    target.tvStorage = null;
    target.recyclerUnit = null;

    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;

    this.target = null;
  }
}
