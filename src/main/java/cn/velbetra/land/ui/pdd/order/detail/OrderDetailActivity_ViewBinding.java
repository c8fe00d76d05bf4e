/*
 * Connects each bound field of the activity to its view in a source view, and routes clicks on the
 * customer service icon to clickCustomService. unbind reverses all of this and may run only once.
 */
package cn.velbetra.land.ui.pdd.order.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;

public class OrderDetailActivity_ViewBinding<T extends OrderDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept separately from the target's field so that unbind can detach the click listener after the
   * fields have been nulled.
   */
  private View customerServiceView;

  @UiThread
  public OrderDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Fetched as a plain View first, because it serves both as a field, cast to ImageView, and as
    // a click target.
    view = Utils.findRequiredView(source, R.id.btnCustomerService, "field 'btnCustomerService' and method 'clickCustomService'");
    target.btnCustomerService = Utils.castView(view, R.id.btnCustomerService, "field 'btnCustomerService'", ImageView.class);
    customerServiceView = view;
    // The debouncing listener drops further clicks that arrive before the pending one has been
    // handled, so a double tap opens customer service once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCustomService(v);
      }
    });
    target.llContact = Utils.findRequiredViewAsType(source, R.id.llContact, "field 'llContact'", LinearLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", ViewGroup.class);
    target.extraView = Utils.findRequiredViewAsType(source, R.id.extraContent, "field 'extraView'", ViewGroup.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tvId, "field 'tvId'", TextView.class);
    target.imgSubscript = Utils.findRequiredViewAsType(source, R.id.imgSubscript, "field 'imgSubscript'", ImageView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'mTvTime'", TextView.class);
    target.mTvShipCode = Utils.findRequiredViewAsType(source, R.id.tvShipCode, "field 'mTvShipCode'", TextView.class);
    target.mTvFish = Utils.findRequiredViewAsType(source, R.id.tvFish, "field 'mTvFish'", TextView.class);
    target.mRecyclerSpec = Utils.findRequiredViewAsType(source, R.id.recyclerSpec, "field 'mRecyclerSpec'", RecyclerView.class);
    target.mLlType = Utils.findRequiredViewAsType(source, R.id.llType, "field 'mLlType'", LinearLayout.class);
    target.mTvDetailPictureText = Utils.findRequiredViewAsType(source, R.id.tvDetailPictureText, "field 'mTvDetailPictureText'", TextView.class);
    target.recyclerImgList = Utils.findRequiredViewAsType(source, R.id.recyclerImgList, "field 'recyclerImgList'", RecyclerView.class);
    target.llImgs = Utils.findRequiredViewAsType(source, R.id.llImgs, "field 'llImgs'", LinearLayout.class);
    target.llExtraAll = Utils.findRequiredViewAsType(source, R.id.llExtraAll, "field 'llExtraAll'", LinearLayout.class);
    target.llPlaceTime = Utils.findRequiredViewAsType(source, R.id.llPlaceTime, "field 'llPlaceTime'", LinearLayout.class);
    target.btnToOrder = Utils.findRequiredViewAsType(source, R.id.btnToOrder, "field 'btnToOrder'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call fails instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.btnCustomerService = null;
    target.llContact = null;
    target.content = null;
    target.extraView = null;
    target.mTvTitle = null;
    target.tvId = null;
    target.imgSubscript = null;
    target.mTvTime = null;
    target.mTvShipCode = null;
    target.mTvFish = null;
    target.mRecyclerSpec = null;
    target.mLlType = null;
    target.mTvDetailPictureText = null;
    target.recyclerImgList = null;
    target.llImgs = null;
    target.llExtraAll = null;
    target.llPlaceTime = null;
    target.btnToOrder = null;

    // Removing the listener stops the view from holding the anonymous class, which references the
    // activity.
    customerServiceView.setOnClickListener(null);
    customerServiceView = null;

    this.target = null;
  }
}
