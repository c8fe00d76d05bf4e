/*
 * Connects CenterDetailActivity's annotated fields and click handlers to the inflated layout. The
 * constructor looks up each required view by id and casts it into the target's field. It attaches
 * debounced click listeners that call click for the navigate row and onclick for the call button.
 * The two clicked views are kept so unbind can detach their listeners; unbind then nulls every
 * field and the target.
 */
package cn.velbetra.land.ui.center.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.velbetra.anshang.R;
import cn.velbetra.land.view.widget.ExpandableTextView;

public class CenterDetailActivity_ViewBinding<T extends CenterDetailActivity> implements Unbinder {
  protected T target;

  private View view2131296683;

  private View view2131296348;

  @UiThread
  public CenterDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", BGABanner.class);
    target.scrollView = Utils.findRequiredViewAsType(source, com.just.library.R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.name, "field 'tvTitle'", TextView.class);
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.star, "field 'mRatingBar'", RatingBar.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tvMore, "field 'tvMore'", TextView.class);
    // llDaohang is both a field and a click target, so it is found once, then cast for the field
    // and kept for the listener.
    view = Utils.findRequiredView(source, R.id.llDaohang, "field 'llDaohang' and method 'click'");
    target.llDaohang = Utils.castView(view, R.id.llDaohang, "field 'llDaohang'", LinearLayout.class);
    view2131296683 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding to the activity's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.expandableTextView = Utils.findRequiredViewAsType(source, R.id.expandableTextView, "field 'expandableTextView'", ExpandableTextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", TextView.class);
    target.tvLeftWeight = Utils.findRequiredViewAsType(source, R.id.tvLeftWeight, "field 'tvLeftWeight'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.llStorage = Utils.findRequiredViewAsType(source, R.id.llStorage, "field 'llStorage'", LinearLayout.class);
    // callBtn has no field; only its listener is bound, and the view is kept so unbind can clear
    // it.
    view = Utils.findRequiredView(source, R.id.callBtn, "method 'onclick'");
    view2131296348 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mBanner = null;
    target.scrollView = null;
    target.tvTitle = null;
    target.mRatingBar = null;
    target.tvAddress = null;
    target.tvDescription = null;
    target.tvMore = null;
    target.llDaohang = null;
    target.expandableTextView = null;
    target.tvScore = null;
    target.tvLeftWeight = null;
    target.tvPrice = null;
    target.llStorage = null;

    // Removing the listeners drops the views' references to the activity's handlers.
    view2131296683.setOnClickListener(null);
    view2131296683 = null;
    view2131296348.setOnClickListener(null);
    view2131296348 = null;

    this.target = null;
  }
}
