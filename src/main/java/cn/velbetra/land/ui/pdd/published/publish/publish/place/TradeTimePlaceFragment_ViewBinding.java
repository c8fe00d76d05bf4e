/*
 * Connects TradeTimePlaceFragment's annotated fields to views in its inflated layout and routes
 * clicks on the place and time rows to the fragment's onClick. Every view is looked up by id and
 * class, and a missing or mistyped view throws at once. The two row views are kept here so unbind
 * can detach their listeners after the fragment's fields are cleared; unbind may run only once.
 */
package cn.velbetra.land.ui.pdd.published.publish.publish.place;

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

public class TradeTimePlaceFragment_ViewBinding<T extends TradeTimePlaceFragment> implements Unbinder {
  protected T target;

  /**
   * Saved clickable rows, separate from the fragment's fields, so their listeners can be removed
   * during unbind.
   */
  private View placeView;

  private View timeView;

  @UiThread
  public TradeTimePlaceFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvPlaceText = Utils.findRequiredViewAsType(source, R.id.tvPlaceText, "field 'tvPlaceText'", TextView.class);
    target.tvPlace = Utils.findRequiredViewAsType(source, R.id.tvPlace, "field 'tvPlace'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlPlace, "field 'rlPlace' and method 'onClick'");
    target.rlPlace = Utils.castView(view, R.id.rlPlace, "field 'rlPlace'", RelativeLayout.class);
    placeView = view;
    // Debounced listener: rapid repeat taps on a row reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvTimeText = Utils.findRequiredViewAsType(source, R.id.tvTimeText, "field 'mTvTimeText'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'mTvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlTime, "field 'mRlTime' and method 'onClick'");
    target.mRlTime = Utils.castView(view, R.id.rlTime, "field 'mRlTime'", RelativeLayout.class);
    timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // arrow3 is bound but gets no listener, so unbind only has to clear its field.
    target.mArrow3 = Utils.findRequiredViewAsType(source, R.id.arrow3, "field 'mArrow3'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPlaceText = null;
    target.tvPlace = null;
    target.rlPlace = null;
    target.mTvTimeText = null;
    target.mTvTime = null;
    target.mRlTime = null;
    target.mArrow3 = null;

    placeView.setOnClickListener(null);
    placeView = null;
    timeView.setOnClickListener(null);
    timeView = null;

    this.target = null;
  }
}
