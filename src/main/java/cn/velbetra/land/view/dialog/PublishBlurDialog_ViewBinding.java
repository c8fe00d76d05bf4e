/*
 * Connects PublishBlurDialog's four annotated fields and click methods to views inside a source
 * view. The constructor finds each view by id, stores it in the dialog and attaches a listener
 * that calls the matching method; unbind reverses all of it. The ClickTarget fields keep the views
 * so unbind can detach their listeners after the dialog's own fields are nulled.
 */
package cn.velbetra.land.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;

import eightbitlab.com.blurview.BlurView;

public class PublishBlurDialog_ViewBinding<T extends PublishBlurDialog> implements Unbinder {
  protected T target;

  private View blurViewClickTarget;

  private View demandClickTarget;

  private View supplyClickTarget;

  private View closeClickTarget;

  @UiThread
  public PublishBlurDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from source, and the description string names
    // the field and method in that error. DebouncingOnClickListener drops repeat clicks that
    // arrive before the main thread next runs, so a quick double tap doesn't fire a method twice.
    view = Utils.findRequiredView(source, R.id.blurView, "field 'blurView' and method 'clickRoot'");
    target.blurView = Utils.castView(view, R.id.blurView, "field 'blurView'", BlurView.class);
    blurViewClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRoot(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDemand, "field 'tvDemand' and method 'clickDemand'");
    target.tvDemand = Utils.castView(view, R.id.tvDemand, "field 'tvDemand'", TextView.class);
    demandClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDemand(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSupply, "field 'tvSupply' and method 'clickSupply'");
    target.tvSupply = Utils.castView(view, R.id.tvSupply, "field 'tvSupply'", TextView.class);
    supplyClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSupply(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgClose, "field 'imgClose' and method 'clickClose'");
    target.imgClose = Utils.castView(view, R.id.imgClose, "field 'imgClose'", ImageView.class);
    closeClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClose(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.blurView = null;
    target.tvDemand = null;
    target.tvSupply = null;
    target.imgClose = null;

    blurViewClickTarget.setOnClickListener(null);
    blurViewClickTarget = null;
    demandClickTarget.setOnClickListener(null);
    demandClickTarget = null;
    supplyClickTarget.setOnClickListener(null);
    supplyClickTarget = null;
    closeClickTarget.setOnClickListener(null);
    closeClickTarget = null;

    this.target = null;
  }
}
