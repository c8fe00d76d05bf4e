/*
 * Connects ExtraFragment's annotated fields to views in an inflated layout and routes clicks on
 * the four rows to the fragment's onClick. The constructor looks up each view by id and class and
 * fails at once if one is missing or has the wrong type; it then attaches a debouncing listener to
 * each row. The row views are also held here, so unbind can detach the listeners after the
 * fragment's fields are cleared. unbind reverses everything and may run only once per binding.
 */
package cn.velbetra.land.ui.pdd.published.publish.publish.extra;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;

public class ExtraFragment_ViewBinding<T extends ExtraFragment> implements Unbinder {
  /**
   * The bound fragment. unbind clears it and uses the resulting null to detect a second call.
   */
  protected T target;

  /**
   * Own references to the clickable rows, kept so unbind can remove their listeners independently
   * of the fragment's fields.
   */
  private View rlCompanyView;

  private View rlOriginView;

  private View rlTempView;

  private View rlPackingView;

  @UiThread
  public ExtraFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvCompanyText = Utils.findRequiredViewAsType(source, R.id.tvCompanyText, "field 'tvCompanyText'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tvCompany, "field 'tvCompany'", TextView.class);
    // One lookup serves both the field and the click handler; castView then checks that the row
    // really is a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rlCompany, "field 'rlCompany' and method 'onClick'");
    target.rlCompany = Utils.castView(view, R.id.rlCompany, "field 'rlCompany'", RelativeLayout.class);
    rlCompanyView = view;
    // DebouncingOnClickListener collapses rapid repeat taps, so a quick double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvOriginText = Utils.findRequiredViewAsType(source, R.id.tvOriginText, "field 'tvOriginText'", TextView.class);
    target.tvOrigin = Utils.findRequiredViewAsType(source, R.id.tvOrigin, "field 'tvOrigin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlOrigin, "field 'rlOrigin' and method 'onClick'");
    target.rlOrigin = Utils.castView(view, R.id.rlOrigin, "field 'rlOrigin'", RelativeLayout.class);
    rlOriginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTempText = Utils.findRequiredViewAsType(source, R.id.tvTempText, "field 'tvTempText'", TextView.class);
    target.tvTemp = Utils.findRequiredViewAsType(source, R.id.tvTemp, "field 'tvTemp'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlTemp, "field 'rlTemp' and method 'onClick'");
    target.rlTemp = Utils.castView(view, R.id.rlTemp, "field 'rlTemp'", RelativeLayout.class);
    rlTempView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvPackingText = Utils.findRequiredViewAsType(source, R.id.tvPackingText, "field 'tvPackingText'", TextView.class);
    target.tvPacking = Utils.findRequiredViewAsType(source, R.id.tvPacking, "field 'tvPacking'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlPacking, "field 'rlPacking' and method 'onClick'");
    target.rlPacking = Utils.castView(view, R.id.rlPacking, "field 'rlPacking'", RelativeLayout.class);
    rlPackingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice. The fragment's fields are nulled first, and the listeners
    // are then removed through the saved row references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCompanyText = null;
    target.tvCompany = null;
    target.rlCompany = null;
    target.tvOriginText = null;
    target.tvOrigin = null;
    target.rlOrigin = null;
    target.tvTempText = null;
    target.tvTemp = null;
    target.rlTemp = null;
    target.tvPackingText = null;
    target.tvPacking = null;
    target.rlPacking = null;

    // Removing the listener drops the row's link back to the fragment through the anonymous
    // listener.
    rlCompanyView.setOnClickListener(null);
    rlCompanyView = null;
    rlOriginView.setOnClickListener(null);
    rlOriginView = null;
    rlTempView.setOnClickListener(null);
    rlTempView = null;
    rlPackingView.setOnClickListener(null);
    rlPackingView = null;

    // Clearing target makes any later unbind call throw.
    this.target = null;
  }
}
